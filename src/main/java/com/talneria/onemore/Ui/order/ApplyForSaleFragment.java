/*
 * Lists the items that can have after-sale service, paged with pull-to-refresh from the after-sale
 * list endpoint. initView sets up the adapter, its two click callbacks and the list listeners
 * before initData makes the first request. Refresh and load-more change the shared page counter
 * and call initData. Its handler replaces or extends the held list, which the click callbacks read
 * by position to open the reason-choosing screen or an existing application's detail screen.
 */
package com.talneria.onemore.Ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.ApplyForSaleAdapter;
import com.talneria.onemore.Base.BaseFragment;
import com.talneria.onemore.Bean.ApplyForSaleBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ApplyForSaleFragment extends BaseFragment{
    @BindView(R.id.mXListView)
    XListView mXListView;
    Unbinder unbinder1;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    /**
     * Starts with no rows and receives the held list through setData after each successful page.
     */
    private ApplyForSaleAdapter applyForSaleAdapter;

    /**
     * One-based page index. It is reset to 1 on refresh and incremented on load-more, and
     * taken back when a load-more fails.
     */
    private int page=1;
    private List<ApplyForSaleBean.DataBean> data;//需要售后的商品
    @Override
    protected int getContentView() {
       return R.layout.fragment_apply_sale;
    }

    @Override
    protected void initialize() {
        super.initialize();
        initView();
        initData();

    }


    private void initData() {
        // This endpoint's data field is the list itself rather than an object holding rows.
        OkGo.<ApplyForSaleBean>get(HttpContant.ORDER_AFTERSALE_LIST)
                .tag(this)
                .params("page",page)
                .execute(new OkgoCallback<ApplyForSaleBean>(getActivity(), ApplyForSaleBean.class) {
                    @Override
                    public void onSuccess(Response<ApplyForSaleBean> response) {
                        // Both indicators are stopped whichever gesture started the request.
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            List<ApplyForSaleBean.DataBean>datas =response.body().data;
                            // Page 1 replaces the held list. Later pages append only when
                            // non-null, so a null page keeps earlier rows; with no list held yet,
                            // a later page starts it.
                            if (page == 1 || data == null) {
                                data = datas;
                            } else if (datas != null) {
                                data.addAll(datas);
                            }
                            // A null or empty page turns load-more off until onRefresh turns it on
                            // again.
                            if(datas==null||datas.size()==0){
                                mXListView.setPullLoadEnable(false);
                            }
                            // The empty view replaces the list when no items are held.
                            if (data==null||data.size()==0){
                                llNull.setVisibility(View.VISIBLE);
                                mXListView.setVisibility(View.GONE);
                            }else {
                                llNull.setVisibility(View.GONE);
                                mXListView.setVisibility(View.VISIBLE);
                            }

                            applyForSaleAdapter.setData(data);

                        }  else if(response.body().code==401){
                            // Codes 401 and 403 call goLoginI and leave page unchanged.
                            goLoginI();
                        }else if(response.body().code==403){
                            goLoginI();
                        }else {
                            // For any other code a load-more step is undone. For example, a
                            // failure on page 4 sets page back to 3, so the next load-more asks
                            // for page 4 again.
                            if (page > 1) {
                                page = page - 1;
                            }
                            MyToast.showToast(response.body().message,getActivity());
                        }

                    }

                    @Override
                    public void onError(Response<ApplyForSaleBean> response) {
                        // A transport failure stops the indicators and takes page back. It checks
                        // the HTTP status, not the body code, for 401 and 403.
                        super.onError(response);
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        if (page > 1) {
                            page = page - 1;
                        }
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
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

    private void initView() {
        applyForSaleAdapter=new ApplyForSaleAdapter(getActivity(),null);
        mXListView.setAdapter(applyForSaleAdapter);
        applyForSaleAdapter.setListener(new ApplyForSaleAdapter.ViewClickListener() {
            @Override
            public void itemClick(int position) {
                Intent intent=new Intent(getContext(), ChooseAfterSaleReasonActivity.class);
                intent.putExtra("good", data.get(position));
                startActivity(intent);
            }

            @Override
            public void itemIClick(int position) {
                // an item with an application in progress opens that application
                if (data.get(position).afterSaleApplyId != 0) {
                    // The application id goes in extra "id", and an id of 0 opens nothing.
                    startActivity(new Intent(getContext(), AfterSaleDetailActivity.class).putExtra("id", data.get(position).afterSaleApplyId));
                }
            }
        });
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the next response replace the list, and load-more is
                // re-enabled in case an empty page turned it off.
                page=1;
                mXListView.setPullLoadEnable(true);
                initData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, and the failure paths lower it again.
                page++;
                initData();
            }
        });
    }

    /**
     * Formats the current time as two-digit month and day followed by 24-hour hour and minute, for
     * the refresh label.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

}
