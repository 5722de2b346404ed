/*
 * Shopping-cart screen that loads the user's cart as groups of items and shows them in a
 * pull-to-refresh list. It keeps the selected items and the total count and price in step with the
 * isSelect flags stored on the beans. onResume loads the cart only when a user is present. getData
 * replaces data and then calls setPrice, which rebuilds selectGoods and both totals from those
 * flags. Quantity changes, the select-all box, the adapter's dialog callback and deletions all end
 * by recomputing the totals or reloading the cart. setPrice reads data without a null check, so
 * every path reaches it only after data is set.
 */
package com.talneria.onemore.Ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.talneria.onemore.Adapter.CarChildListAdapter;
import com.talneria.onemore.Adapter.CarListAdapter;
import com.talneria.onemore.Base.BaseFragment;
import com.talneria.onemore.Base.CarBean;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.good.GoodDetailActivity;
import com.talneria.onemore.Ui.order.SettlementActivity;
import com.talneria.onemore.Utils.GsonUtil;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CarFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_car_title)
    TextView tvCarTitle;
    @BindView(R.id.tv_managment)
    TextView tvManagment;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.mXListView)
    XListView mXListView;
    @BindView(R.id.rb_all)
    CheckBox rbAll;
    @BindView(R.id.tv_heji)
    TextView tvHeji;
    @BindView(R.id.tv_tatol_price)
    TextView tvTatolPrice;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.tv_jiesuan)
    TextView tvJiesuan;
    @BindView(R.id.tv_del_view)
    View tvDelView;
    @BindView(R.id.tv_del)
    TextView tvDel;

    /**
     * Created with no rows in initView and given the server groups by getData.
     */
    private CarListAdapter carListAdapter;

    /**
     * Cart groups from the last successful load. It is null until then, and it is also null after
     * a load that returned no data.
     */
    private List<CarBean.DataBean> data;
    /**
     * Rebuilt by setPrice on every call, and passed whole to the settlement screen on checkout.
     */
    private ArrayList<CarBean.DataBean.ItemsBean> selectGoods=new ArrayList<>();
    /**
     * Sum of goodsCount times goodsSkuPrice over the selected items, shown after "¥".
     */
    private double tatolPrice=0.00;
    private int tatolNum=0;
    @Override
    public void onResume() {
        super.onResume();
        // The not-logged-in toast appears only when HomeActivity reports currentFragment 2. In any
        // other state without a user, the empty view is shown silently.
        if(userInfoBean==null&&((HomeActivity)getActivity()).currentFragment==2){
            MyToast.showToast(getResources().getString(R.string.user_no_login));
            llNull.setVisibility(View.VISIBLE);
            llList.setVisibility(View.GONE);
        }else {
            if(userInfoBean!=null){
                getData();
            }else {
                llNull.setVisibility(View.VISIBLE);
                llList.setVisibility(View.GONE);
            }
        }

    }

    private void getData() {
        OkGo.<CarBean>get(HttpContant.SHOPPING_CAR)
                .tag(this)
                .execute(new OkgoCallback<CarBean>(getActivity(),CarBean.class) {


                    @Override
                    public void onSuccess(Response<CarBean> response) {
                        // Both list indicators stop before the body is checked, so the
                        // pull-refresh header closes on every outcome.
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        // The select-all box is unchecked on every success callback, even when the
                        // body is null or carries an error code.
                        rbAll.setChecked(false);

                        if(response.body()==null){
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if(response.body().code==200){
                            CarBean bean=response.body();
                            data = bean.data;
                            // Returning here also skips setPrice, which would dereference the null
                            // list. The previous totals stay on screen.
                            if(data==null){
                                llNull.setVisibility(View.VISIBLE);
                                llList.setVisibility(View.GONE);
                                return;
                            }
                            // Each item is given its group's classifyName, so it still carries
                            // that name once it sits alone in selectGoods.
                            for(int i=0;i<data.size();i++){
                                CarBean.DataBean group = data.get(i);
                                for(int j=0;j<group.items.size();j++){
                                    group.items.get(j).classifyName=group.classifyName;
                                }
                            }
                            // the new beans carry no selection: totals and selectGoods follow them
                            setPrice();

                            // An empty list shows the empty view without handing the list to the
                            // adapter.
                            if(data.size()==0){
                                llNull.setVisibility(View.VISIBLE);
                                llList.setVisibility(View.GONE);
                            }else {
                                llNull.setVisibility(View.GONE);
                                llList.setVisibility(View.VISIBLE);
                                carListAdapter.setData(data);
                            }
                        }else if(response.body().code==401){
                            goLoginI();
                        }else if(response.body().code==403){
                            goLoginI();
                        }else {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<CarBean> response) {
                        super.onError(response);
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        if(response.body()==null){
                            MyToast.showToast("请求失败");
                        }else {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                        if(response.code()==401){
                            goLoginI();
                        }else if(response.code()==403){
                            goLoginI();
                        }
                    }
                });
    }

    @Override
    protected void initialize() {
        super.initialize();
        initView();
    }

    /**
     * Before any load, tatolNum is 0 and tatolPrice is 0.00, so the button shows the bare label
     * and the price shows "¥0.0".
     */
    private void initView() {
        if(tatolNum==0){
            tvJiesuan.setText(getResources().getString(R.string.jiesuan));
        }else {
            tvJiesuan.setText(getResources().getString(R.string.jiesuan)+"("+tatolNum+")");
        }
        tvTatolPrice.setText("¥"+tatolPrice);

        tvManagment.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvJiesuan.setOnClickListener(this);
        rbAll.setOnClickListener(this);
        // The adapter starts with null data; rows arrive through carListAdapter.setData in
        // getData.
        carListAdapter = new CarListAdapter(getActivity(), null);
        mXListView.setAdapter(carListAdapter);
        // Plus and minus both report the item's new count, so both go through edit unchanged.
        carListAdapter.setListener(new CarChildListAdapter.ItemClickListener() {
            @Override
            public void jia(int itemId, int goodsCount) {
                edit(itemId, goodsCount);
            }

            @Override
            public void jian(int itemId, int goodsCount) {
                edit(itemId, goodsCount);
            }

            @Override
            public void itemClick(int goodId) {
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                intent.putExtra("id",goodId);
                startActivity(intent);
            }

        });
        // When the dialog reports isRefresh, the select-all state and the totals are derived again
        // from the flags. The listener returns true in every case.
        carListAdapter.setOnOkDialogListener(new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean isRefresh) {
                if(isRefresh){
                    isSelectAll();
                }
                return true;
            }
        });
        // Pull-down reloads the whole cart through getData. Loading more is turned off, and its
        // callback does nothing.
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(false);

        // The refresh time shown is the moment the view was set up, formatted by getTime.
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Sends a PATCH with JSON such as {"itemId":5,"goodsCount":3}. On code 200 it only recomputes
     * totals from the local beans, so the new total reflects whatever goodsCount those beans hold;
     * the reply body is not read for it.
     */
    private void edit(int itemId, int goodsCount) {
        // Built as a raw Map, so Gson writes both values as JSON numbers.
        Map map = new HashMap<String, Integer>();
        map.put("itemId", itemId);
        map.put("goodsCount", goodsCount);

        OkGo.<ErrorBean>patch(HttpContant.SHOPPING_CAR_COUNT).upJson(new Gson().toJson(map))
                .tag(this)
                .execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {

                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        if(response.body()==null){
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if(response.body().code==200){
                            setPrice();
                        }else if(response.body().code==401){
                            goLoginI();
                        }else if(response.body().code==403){
                            goLoginI();
                        }else {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                    }


                    @Override
                    public void onError(Response<ErrorBean> response) {
                        super.onError(response);
                        // On error the loading dialog inherited from BaseFragment is dismissed as
                        // well; the success path leaves it alone.
                        dialogLoading.cancelDialog();
                        if(response.body()==null){
                            MyToast.showToast("请求失败");
                        }else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        if(response.code()==401){
                            goLoginI();
                        }else if(response.code()==403){
                            goLoginI();
                        }
                    }
                });
    }

    /**
     * Checks the box only when every group flag and every item flag is true; a single false flag
     * leaves it unchecked. An empty list sets no false flag, so it ends up checked.
     */
    private void isSelectAll() {
        if(data!=null){
            boolean isFail=false;
            for (int i=0;i<data.size();i++){
                CarBean.DataBean groupbean = data.get(i);
                if(!groupbean.isSelect){
                    isFail=true;
                }
                for(int j=0;j<groupbean.items.size();j++){
                    if(!groupbean.items.get(j).isSelect){
                        isFail=true;
                    }
                }
            }
            if(isFail){
                rbAll.setChecked(false);
            }else {
                rbAll.setChecked(true);
            }
            // Totals are recomputed on each call, even if the box state did not change.
            setPrice();
        }
    }

    /**
     * Gathers every item whose isSelect is true, then sums goodsCount × goodsSkuPrice and
     * goodsCount over them. Example: items (2 at 9.5) and (1 at 3.0) give tatolPrice 22.0 and
     * tatolNum 3. The button then reads the label followed by "(3)", and the price shows "¥22.0".
     * data must be non-null before this runs.
     */
    private void setPrice() {
        selectGoods.clear();
            for (int i=0;i<data.size();i++) {
                CarBean.DataBean group = data.get(i);
                for (int j = 0; j<group.items.size(); j++) {
                    if(group.items.get(j).isSelect){
                        selectGoods.add(group.items.get(j));
                    }
                }
            }
        // Reset before summing, so repeated calls never add onto an earlier total.
        tatolPrice=0.00;
        tatolNum=0;
        for(int i=0;i<selectGoods.size();i++){
            CarBean.DataBean.ItemsBean itemsBean = selectGoods.get(i);
            tatolPrice+=(itemsBean.goodsCount*itemsBean.goodsSkuPrice);
            tatolNum+=itemsBean.goodsCount;
        }
        // The count in brackets is added only when at least one unit is selected.
        if(tatolNum==0){
            tvJiesuan.setText(getResources().getString(R.string.jiesuan));
        }else {
            tvJiesuan.setText(getResources().getString(R.string.jiesuan)+"("+tatolNum+")");
        }
        tvTatolPrice.setText("¥"+tatolPrice);
    }

    private String getTime() {
        // Fixed month-day hour:minute pattern, for example "03-07 14:05".
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_car;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_managment:
                // The mode is read from the button's own text. Entering delete mode needs a
                // non-empty cart; leaving it needs nothing. The price row and checkout button swap
                // places with the delete button.
                if (getResources().getString(R.string.managment).equals(tvManagment.getText().toString().trim())) {
                    if(data ==null||data.size()==0){
                        MyToast.showToast(getResources().getString(R.string.car_null));
                        return;
                    }
                    tvManagment.setText(getResources().getString(R.string.wancheng));
                    rlPrice.setVisibility(View.GONE);
                    tvJiesuan.setVisibility(View.GONE);
                    tvDelView.setVisibility(View.VISIBLE);
                    tvDel.setVisibility(View.VISIBLE);
                } else {
                    tvManagment.setText(getResources().getString(R.string.managment));
                    rlPrice.setVisibility(View.VISIBLE);
                    tvJiesuan.setVisibility(View.VISIBLE);
                    tvDelView.setVisibility(View.GONE);
                    tvDel.setVisibility(View.GONE);
                }
                break;
            // The click has already flipped the box, so its new checked state is applied to every
            // flag.
            case  R.id.rb_all:
                if(rbAll.isChecked()){
                    setSelect(true);
                }else {
                    setSelect(false);
                }
                break;
            // Sends selectGoods as setPrice last built it, which may be an empty list.
            case R.id.tv_jiesuan:
                Intent intent = new Intent(getContext(), SettlementActivity.class);
                intent.putExtra("goods",selectGoods);
                startActivity(intent);
                break;
            case R.id.tv_del:
                delGoods();
                break;

        }
    }

    /**
     * With select-all checked, it sends a DELETE to the "/all" path with no body. Otherwise it
     * collects the ids of the selected items into a JSON array for the cart path, and it stops
     * with a toast if none are selected.
     */
    private void delGoods() {
        String url;
        List list = new ArrayList();
        if(rbAll.isChecked()){
            url = HttpContant.SHOPPING_CAR_All;
        }else {
            url = HttpContant.SHOPPING_CAR;

            for (int i = 0; i < data.size(); i++) {
                CarBean.DataBean group = data.get(i);
                for (int j = 0; j < group.items.size(); j++) {
                    if (group.items.get(j).isSelect) {
                        list.add(group.items.get(j).id);
                    }
                }
            }
            if(list.size()==0){
                MyToast.showToast(getResources().getString(R.string.no_del_goods));
                return;
            }
        }

        DeleteRequest<ErrorBean> request = OkGo.<ErrorBean>delete(url).tag(this);
        // The id list is attached only for a partial delete; the all-items path takes no body.
        if(!rbAll.isChecked()) {
            request.upJson(new Gson().toJson(list));
        }
        request.execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        if(response.body()==null){
                            MyToast.showToast("请求失败");
                            return;
                        }

                        // Any non-null reply triggers a full reload, whatever its code, so the
                        // list and totals come back from the server.
                        getData();
                    }

                    @Override
                    public void onError(Response<ErrorBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if(response.body()==null){
                            MyToast.showToast("请求失败");
                        }else {
                            String body = response.body().toString();
                            ErrorBean errorBean = GsonUtil.parseJson(ErrorBean.class, body);
                            MyToast.showToast(errorBean.message,getActivity());
                        }
                        if(response.code()==401){
                            goLoginI();
                        }else if(response.code()==403){
                            goLoginI();
                        }
                    }
                });

    }


    /**
     * Sets every group and item flag to the same value, then redraws the list and the totals. Does
     * nothing while data is null.
     */
    private void setSelect(boolean select) {
        if(data!=null){
            for (int i=0;i<data.size();i++){
                CarBean.DataBean groupBean = data.get(i);
                groupBean.isSelect=select;
                for(int j=0;j<groupBean.items.size();j++){
                    groupBean.items.get(j).isSelect=select;
                }
            }
            carListAdapter.notifyDataSetChanged();
            setPrice();
        }
    }
}
