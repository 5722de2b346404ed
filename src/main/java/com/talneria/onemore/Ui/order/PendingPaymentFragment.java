/*
 * Shows a paged list of orders requested with status 0 and refreshes or extends it through pull
 * gestures on an XListView. initialize builds the adapter and listeners first, then initData
 * requests the current page; its callback merges rows into data, hands them to the adapter and
 * switches between the list and an empty view. The page field is shared by the pull listeners and
 * the callbacks: refresh resets it to 1, load-more raises it, and failure paths lower it again. A
 * 401 or 403 goes to goLoginI, and row taps open the payment or order detail screens.
 */
package com.talneria.onemore.Ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.PendingPaymentAdapter;
import com.talneria.onemore.Base.BaseFragment;
import com.talneria.onemore.Bean.OrderListBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Listener.ButtomClickListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PendingPaymentFragment extends BaseFragment {

    /**
     * Rows given to the adapter across all loaded pages; null until the first successful reply.
     */
    private List<OrderListBean.DataBean.RowsBean> data;
    @BindView(R.id.mXListView)
    XListView mXListView;
    @BindView(R.id.tv_text)
    TextView tvText;
    private PendingPaymentAdapter pendingPaymentAdapter;
    /**
     * Page number sent with each request; it starts at 1, and the failure paths never lower it
     * below 1.
     */
    private int page=1;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    /**
     * Status filter sent with every request, fixed at 0 for this list.
     */
    private static final int status=0;
    @Override
    protected void initialize() {
        super.initialize();
        // initView runs first so the adapter exists before any reply calls setData on it.
        initView();
        initData();
    }

    private void initData() {
        OkGo.<OrderListBean>get(HttpContant.ORDER)
                .tag(this)
                .params("page", page)
                .params("status", status)
                .execute(new OkgoCallback<OrderListBean>(getActivity(),OrderListBean.class) {
                    @Override
                    public void onSuccess(Response<OrderListBean> response) {
                        // Both indicators stop before any other check, so they stop even when the
                        // body is null.
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        // A null body returns here without lowering page, unlike the non-200
                        // branch and onError.
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            OrderListBean bean=response.body();
                            // Page 1 replaces the list with the server's rows. A later page
                            // appends to the list built from earlier pages, so page 3 adds to rows
                            // from pages 1 and 2, or starts it when no earlier page arrived.
                            if (page == 1 || data == null) {
                                data = bean.data.rows;
                            } else {
                                data.addAll(bean.data.rows);
                            }
                            // An empty page means there are no more rows, so load-more stays off
                            // until a refresh turns it back on.
                            if (bean.data.rows.size()==0){
                                mXListView.setPullLoadEnable(false);
                            }
                            pendingPaymentAdapter.setData(data);
                            // With no rows at all, the empty view replaces the list; otherwise the
                            // list is shown and the empty view hidden.
                            if (data==null||data.size()==0){
                                llNull.setVisibility(View.VISIBLE);
                                mXListView.setVisibility(View.GONE);
                            }else {
                                llNull.setVisibility(View.GONE);
                                mXListView.setVisibility(View.VISIBLE);
                            }
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            // Takes back the increment from onLoadMore: after a failed page 3,
                            // page returns to 2 and the next pull asks for 3 again.
                            if (page > 1) {
                                page = page - 1;
                            }
                            MyToast.showToast(response.body().message,getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<OrderListBean> response) {
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        // Same rollback as the non-200 branch, applied to transport or HTTP
                        // failures.
                        if (page > 1) {
                            page = page - 1;
                        }
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
                            super.onError(response);
                            dialogLoading.cancelDialog();
                            MyToast.showToast(response.body().message,getActivity());
                        }
                        // These checks read the HTTP status, whereas onSuccess reads the code
                        // field inside the body.
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });
    }

    private void initView() {
        // The adapter starts with no rows; they arrive through setData in the request callback.
        pendingPaymentAdapter = new PendingPaymentAdapter(getActivity(), null);
        mXListView.setAdapter(pendingPaymentAdapter);
        pendingPaymentAdapter.setListener(new ButtomClickListener(){
            @Override
            public void okClick(int position, int type) {
                Intent intent=new Intent(getActivity(),PayActivity.class);
                // position indexes data, the same list handed to the adapter, so the row passed on
                // matches the tapped one.
                intent.putExtra("orderInfo1",data.get(position));
                startActivity(intent);
            }

            @Override
            public void itemClick(int orderId) {
                // The detail screen receives only the order id, under the key id, not the row.
                Intent intent=new Intent(getActivity(),OrderDetailActivity.class);
                intent.putExtra("id",orderId);
                startActivity(intent);
            }

            @Override
            public void cancelClick(int position, int type) {

            }

            @Override
            public void otherViewClick() {

            }
        });
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        // Stamps the pull header with the time the view was set up.
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and turns load-more back on, which an earlier empty
                // page may have switched off.
                page=1;
                mXListView.setPullLoadEnable(true);
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent, so the callback sees the page
                // that was asked for. A failed request takes it back.
                page++;
                initData();
            }
        });
    }

    /**
     * Formats the current time as month-day and 24-hour hour:minute with the Chinese locale.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_all_order;
    }
}
