/*
 * Runs the checkout screen for the cart items passed in the launching intent. It groups the items
 * by classifyName for the list, loads the user's receiver addresses, picks one, and asks the
 * server to confirm the order, which returns the amounts, weight and item count shown on screen.
 * Picking another address on a result screen or choosing a coupon in the popup re-runs the confirm
 * request with the current address and couponId. Submitting sends the items with the amounts from
 * the last confirm response and, on success, opens the payment screen and closes this one; other
 * exits go through a confirmation dialog.
 */
package com.talneria.onemore.Ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.ConfirmGoodsAdapter;
import com.talneria.onemore.Base.CarBean;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.ConfirmBean;
import com.talneria.onemore.Bean.ConfirmSubmitBean;
import com.talneria.onemore.Bean.MyAddressListBean;
import com.talneria.onemore.Bean.OrderSubmitBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.BackTipDialogFragment;
import com.talneria.onemore.Dialog.CheckCouponWindow;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.setting.AddressDetailsActivity;
import com.talneria.onemore.Ui.setting.MyAddressActivity;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 结算中心
 */

public class SettlementActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;//没有收货地址

    @BindView(R.id.tv_default_text)
    TextView tvDefaultText;//默认地址

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    @BindView(R.id.mMyListView)
    MyListView mMyListView;

    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;

    @BindView(R.id.tv_freight)
    TextView tvFreight;

    @BindView(R.id.rl)
    RelativeLayout rl;

    @BindView(R.id.tv_remake)
    TextView tvRemake;

    @BindView(R.id.ll_null_address)
    LinearLayout llNullAddress;

    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.tv_heji)
    TextView tvHeji;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.tv_zhongliang)
    TextView tv_zhongliang;

    @BindView(R.id.et_remakr)
    EditText et_remakr;

    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.view)
    View view;
    /**
     * Cart items from the launching intent; the grouping, confirm and submit requests are all
     * built from this list.
     */
    private ArrayList<CarBean.DataBean.ItemsBean> goods;
    /**
     * Last address list whose code was 200; only getAddress reads it.
     */
    private MyAddressListBean addressList;
    /**
     * Address sent by confirm and submit; null until the address list loads or an address screen
     * returns one, which onClick checks before submitting.
     */
    private MyAddressListBean.DataBean selectAddress;
    private ConfirmGoodsAdapter confirmGoodsAdapter;
    /**
     * One group per distinct classifyName, built once in initialize and handed to the list
     * adapter.
     */
    private List<ConfirmBean.DataBean.GoodsGroupsBean> goodsGroupsBeans;
    /**
     * Coupon popup created in initView; each successful confirm response is passed to it.
     */
    private CheckCouponWindow checkCouponWindow;


    @Override
    protected int getContentView() {
        return R.layout.activity_settlement_center;
    }

    @Override
    protected void initialize() {
        // The base class runs first so the title can be set afterwards.
        super.initialize();
        setTitle(getResources().getString(R.string.settlement_center));

        // Precondition: the intent must carry an ArrayList of cart items under "goods"; the loops
        // below read it without a null check.
        goods = (ArrayList<CarBean.DataBean.ItemsBean>) getIntent().getSerializableExtra("goods");

        // The HashSet drops repeated category names, so two items in category A and one in B give
        // two groups; group order follows the set's iteration order, not cart order.
        Set<String> set = new HashSet<>();

        for (int i = 0; i < goods.size(); i++) {
            set.add(goods.get(i).classifyName);
        }

        goodsGroupsBeans = new ArrayList<>();

        for (String str : set) {
            ConfirmBean.DataBean.GoodsGroupsBean groupsBean = new ConfirmBean.DataBean.GoodsGroupsBean();
            groupsBean.goodsClassifyName = str;
            goodsGroupsBeans.add(groupsBean);


        }

        // Second pass fills each group by scanning every cart item and copying the matching ones
        // field by field, so n items and g groups cost n*g comparisons.
        for (int i = 0; i < goodsGroupsBeans.size(); i++) {
            ConfirmBean.DataBean.GoodsGroupsBean groupsBean = goodsGroupsBeans.get(i);
            groupsBean.items = new ArrayList<>();

            for (int j = 0; j < goods.size(); j++) {
                CarBean.DataBean.ItemsBean itemsBean = goods.get(j);
                if (groupsBean.goodsClassifyName.equals(itemsBean.classifyName)) {
                    ConfirmBean.DataBean.GoodsGroupsBean.ItemsBean resItemsBean = new ConfirmBean.DataBean.GoodsGroupsBean.ItemsBean();
                    resItemsBean.goodsImgUrl = itemsBean.goodsImgUrl;
                    resItemsBean.goodsName = itemsBean.goodsName;
                    resItemsBean.goodsDescription = itemsBean.goodsDescription;
                    resItemsBean.goodsSkuPrice = itemsBean.goodsSkuPrice;
                    resItemsBean.goodsSkuId = itemsBean.goodsSkuId;
                    resItemsBean.goodsCount = itemsBean.goodsCount;
                    resItemsBean.goodsId = itemsBean.goodsId;

                    groupsBean.items.add(resItemsBean);
                }
            }
        }

        // initView runs before getAddress because the address callback calls confirmOrder, whose
        // success path uses checkCouponWindow.
        initView();

        getAddress();

    }


    /**
     * Fetches the receiver addresses; a non-empty list selects the address with status 1, or the
     * first one if none has it, then shows it and starts the confirm request. An empty list shows
     * the no-address panel and skips confirm, so the totals stay blank until an address comes
     * back.
     */
    private void getAddress() {
        OkGo.<MyAddressListBean>get(HttpContant.RECEIVER_ADDRESS)
                .tag(this)
                .execute(new OkgoCallback<MyAddressListBean>(this, MyAddressListBean.class) {
                    @Override
                    public void onSuccess(Response<MyAddressListBean> response) {

                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // The body's code is checked separately from the HTTP status: 200
                        // proceeds, 401 and 403 both go to login, anything else shows the server
                        // message.
                        if (response.body().code == 200) {

                            addressList = response.body();

                            if (addressList == null || addressList.data == null || addressList.data.size() == 0) {
                                llNullAddress.setVisibility(View.VISIBLE);
                                rlAddress.setVisibility(View.GONE);
                                MyToast.showToast(getResources().getString(R.string.select_address));
                            } else {
                                llNullAddress.setVisibility(View.GONE);
                                rlAddress.setVisibility(View.VISIBLE);
                                List<MyAddressListBean.DataBean> data = addressList.data;
                                for (int i = 0; i < data.size(); i++) {
                                    MyAddressListBean.DataBean dataBean = data.get(i);
                                    // When several addresses have status 1, the last one in the
                                    // list wins.
                                    if (dataBean.status == 1) {
                                        selectAddress = dataBean;
                                    }
                                }
                                if (selectAddress == null) {
                                    selectAddress = data.get(0);
                                }

                                setAddress();

                                // confirmOrder reads selectAddress.id, so it is only called once
                                // an address is set.
                                confirmOrder();
                            }
                        } else if (response.body().code == 401) {
                            this.goLoginI();
                        } else if (response.body().code == 403) {
                            this.goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<MyAddressListBean> response) {
                        super.onError(response);
                        // Cancels the loading dialog, shows any message in the error body, and
                        // sends HTTP 401 or 403 to login.
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        if (response.code() == 401) {
                            this.goLoginI();
                        } else if (response.code() == 403) {
                            this.goLoginI();
                        }
                    }
                });
    }

    /**
     * -1 means no coupon, and only then is couponId left out of the confirm and submit bodies; the
     * coupon popup's callback sets it.
     */
    private int couponId = -1;

    /**
     * Posts the items (id, count, sku id) with the selected address and optional coupon; the
     * response's data becomes dataBean, which setData shows and submit reuses. A code other than
     * 200, 401 or 403 shows the message and closes through super.finish, so the back dialog in
     * finish is not shown.
     */
    private void confirmOrder() {
        Map<String, Object> map = new HashMap<>();
        List<ConfirmSubmitBean> confirmSubmitBeanList = new ArrayList<>();
        for (int i = 0; i < goods.size(); i++) {
            ConfirmSubmitBean confirmSubmitBean = new ConfirmSubmitBean();
            CarBean.DataBean.ItemsBean itemsBean = goods.get(i);
            confirmSubmitBean.goodsId = itemsBean.goodsId;
            confirmSubmitBean.goodsCount = itemsBean.goodsCount;
            confirmSubmitBean.goodsSkuId = itemsBean.goodsSkuId;


            confirmSubmitBeanList.add(confirmSubmitBean);
        }
        map.put("receiverAddressId", selectAddress.id);
        map.put("goodsList", confirmSubmitBeanList);

        if (couponId != -1) {
            map.put("couponId", couponId);
        }

        // Gson turns the map into the JSON body, giving an object with receiverAddressId, a
        // goodsList array and, when set, couponId.
        String strEntity = new Gson().toJson(map);


        OkGo.<ConfirmBean>post(HttpContant.ORDER_CONFIRM)
                .tag(this)
                .upJson(strEntity)
                .execute(new OkgoCallback<ConfirmBean>(getActivity(), ConfirmBean.class) {
                    @Override
                    public void onSuccess(Response<ConfirmBean> response) {
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }

                        // dataBean is replaced before the code is checked, so it holds whatever
                        // data the latest response carried.
                        dataBean = response.body().data;
                        if (response.body().code == 200) {
                            // The popup gets the whole response so its coupon choices follow the
                            // latest confirm.
                            checkCouponWindow.setUseCouponBean(response.body());
                            setData();
                        } else if (response.body().code == 401) {
                            this.goLoginI();
                        } else if (response.body().code == 403) {
                            this.goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                            SettlementActivity.super.finish();
                        }
                    }

                    @Override
                    public void onError(Response<ConfirmBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        if (response.code() == 401) {
                            this.goLoginI();
                        } else if (response.code() == 403) {
                            this.goLoginI();
                        }
                    }
                });
    }

    /**
     * Latest confirm result; submit does nothing while it is null.
     */
    private ConfirmBean.DataBean dataBean;

    /**
     * Prints amounts with two decimals after a yen sign, so a totalAmount of 12.5 shows as "¥
     * 12.50", and fills the weight and item-count labels.
     */
    private void setData() {
        tvGoodsPrice.setText("¥ " + String.format("%.2f", dataBean.totalAmount));
        tvFreight.setText("¥ " + String.format("%.2f",dataBean.freightAmount));
        tvPrice.setText("¥ " + String.format("%.2f",dataBean.payAmount));
        // The cast makes this a floating division: a totalWeight of 1250 gives 1.25, which "%.1f"
        // rounds to 1.3 for the label.
        double kg = (double)dataBean.totalWeight/1000;
        tv_zhongliang.setText("运费（总重"+String.format("%.1f",kg) + "kg）");
        tvNum.setText("共" + dataBean.goodsCount + "件商品");

    }

    /**
     * Shows the default tag only for status 1 and joins province, city, region and detail address
     * with no separators.
     */
    private void setAddress() {

        if (selectAddress.status == 1) {
            tvDefaultText.setVisibility(View.VISIBLE);
        } else {
            tvDefaultText.setVisibility(View.GONE);
        }

        tvName.setText(selectAddress.name);
        tvPhone.setText(selectAddress.phone);
        tvAddress.setText(selectAddress.province + selectAddress.city + selectAddress.region + selectAddress.detailAddress);
    }

    /**
     * Registers this activity as click handler for the add-address link, address card, submit
     * button and coupon row, attaches the grouped list, and builds the coupon popup.
     */
    private void initView() {
        tvAddAddress.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        ll.setOnClickListener(this);
        confirmGoodsAdapter = new ConfirmGoodsAdapter(this, goodsGroupsBeans);

        mMyListView.setAdapter(confirmGoodsAdapter);

        checkCouponWindow = new CheckCouponWindow(this, null);
        // The popup's callback records the chosen coupon, updates the coupon label and re-runs
        // confirmOrder so the amounts include it; a null coupon resets couponId to -1.
        checkCouponWindow.setOnCancelListener(new CheckCouponWindow.OnCancelListener() {
            @Override
            public void onCancel(ConfirmBean.DataBean.CouponBean couponBean) {
                checkCouponWindow.dismiss();
                if (couponBean == null) {
                    couponId = -1;
                    tvCoupon.setText("未使用优惠券");
                } else {
                    couponId = couponBean.id;
                    // Type 0 shows value0 with a yuan suffix, 1 shows value1 with a discount
                    // suffix, 2 a fixed label; any other type leaves the label as it was.
                    if (couponBean.type == 0) {
                        tvCoupon.setText(couponBean.value0 + "元");
                    } else if (couponBean.type == 1) {
                        tvCoupon.setText(couponBean.value1 + "折");
                    } else if (couponBean.type == 2) {
                        tvCoupon.setText("随机");
                    }
                }
                confirmOrder();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both address entries open a screen with type 1 and request code 404, so onActivityResult
        // treats a result from either screen the same way.
        switch (view.getId()) {
            case R.id.tv_add_address:
                Intent intent = new Intent(this, AddressDetailsActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 404);
                break;
            case R.id.rl_address:
                Intent intent1 = new Intent(this, MyAddressActivity.class);
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 404);
                break;
            case R.id.tv_submit:
                // Submitting needs an address; without one only the select-address prompt is
                // shown.
                if (selectAddress == null) {
                    MyToast.showToast(getResources().getString(R.string.select_address));
                    return;
                }
                submit();
                break;
            case R.id.ll:
                // The coupon popup is anchored to the coupon row.
                checkCouponWindow.showPop(ll);
                break;
        }
    }

    /**
     * Sends each item with its sku price plus the freight, pay, total, weight, count and opSn from
     * the last confirm, so the totals submitted are those the server returned rather than values
     * computed here. The remark is trimmed. On code 200 the whole response goes to PayActivity as
     * "orderInfo" and the screen closes through super.finish, skipping the back dialog.
     */
    private void submit() {
        // Nothing to submit until the order has been confirmed.
        if (dataBean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        List<ConfirmSubmitBean> confirmSubmitBeanList = new ArrayList<>();
        for (int i = 0; i < goods.size(); i++) {
            ConfirmSubmitBean confirmSubmitBean = new ConfirmSubmitBean();
            CarBean.DataBean.ItemsBean itemsBean = goods.get(i);
            confirmSubmitBean.goodsId = itemsBean.goodsId;
            confirmSubmitBean.goodsCount = itemsBean.goodsCount;
            confirmSubmitBean.goodsSkuId = itemsBean.goodsSkuId;
            confirmSubmitBean.goodsPrice = itemsBean.goodsSkuPrice;

            confirmSubmitBeanList.add(confirmSubmitBean);
        }
        map.put("freightAmount", dataBean.freightAmount);
        map.put("goodsCount", dataBean.goodsCount);
        map.put("opSn", dataBean.opSn);
        map.put("payAmount", dataBean.payAmount);
        map.put("receiverAddressId", selectAddress.id);
        map.put("remark", et_remakr.getText().toString().trim());
        map.put("totalAmount", dataBean.totalAmount);
        map.put("totalWeight", dataBean.totalWeight);
        map.put("goods", confirmSubmitBeanList);

        if (couponId != -1) {
            map.put("couponId", couponId);
        }


        String strEntity = new Gson().toJson(map);


        OkGo.<OrderSubmitBean>post(HttpContant.ORDER_SUBMIT)
                .tag(this)
                .upJson(strEntity)
                .execute(new OkgoCallback<OrderSubmitBean>(getActivity(), OrderSubmitBean.class) {
                    @Override
                    public void onSuccess(Response<OrderSubmitBean> response) {

                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            OrderSubmitBean data = response.body();
                            Intent intent = new Intent(SettlementActivity.this, PayActivity.class);
                            // putExtra needs OrderSubmitBean to be Serializable or Parcelable.
                            intent.putExtra("orderInfo", data);
                            startActivity(intent);
                            SettlementActivity.super.finish();
                        } else if (response.body().code == 401) {
                            this.goLoginI();
                        } else if (response.body().code == 403) {
                            this.goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<OrderSubmitBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        if (response.code() == 401) {
                            this.goLoginI();
                        } else if (response.code() == 403) {
                            this.goLoginI();
                        }
                    }
                });
    }

    /**
     * Only RESULT_OK with request 404 and non-null data counts: the returned "address" replaces
     * selectAddress, the address card is shown in place of the empty panel, and the order is
     * confirmed again for the new address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning without a result intent keeps the current address.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 404) {
            {
                llNullAddress.setVisibility(View.GONE);
                rlAddress.setVisibility(View.VISIBLE);
                selectAddress = (MyAddressListBean.DataBean) data.getSerializableExtra("address");
                setAddress();
                confirmOrder();
            }
        }
    }

    @Override
    public void finish() {
        // Every finish() call shows this dialog first, and only the right-hand choice (isLeft
        // false) really closes the screen through super.finish; the other closing paths in this
        // class call super.finish directly to avoid the dialog.
        BackTipDialogFragment.show(getSupportFragmentManager(), "健康滋补从现在开始！", "马上滋补", "再看看", new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean isLeft) {
                if (!isLeft) {
                    SettlementActivity.super.finish();
                }
                return true;
            }
        });
    }
}
