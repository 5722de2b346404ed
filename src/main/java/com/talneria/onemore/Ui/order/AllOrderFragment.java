/*
 * Shows the user's orders in a paged pull-to-refresh list and lets them act on each one.
 * initialize calls initView, which sets up the adapter and the list listeners, and then initData,
 * which fetches the current page from the ORDER endpoint. Refresh, load-more and a confirmed
 * receipt all go back through initData, and all of them share the page counter. The data list
 * filled by the response handler is the same list the adapter shows, and the click callbacks look
 * rows up in it by position.
 */
package com.talneria.onemore.Ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.AllOrderAdapter;
import com.talneria.onemore.Base.BaseFragment;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Bean.OrderListBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.DelDialogFragment;
import com.talneria.onemore.Dialog.LogisticsDialogFragment;
import com.talneria.onemore.Listener.ButtomClickListener;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AllOrderFragment extends BaseFragment{
    @BindView(R.id.mXListView)
    XListView mXListView;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    /**
     * Created with no rows in initView and then given the held list through setData after each
     * successful page.
     */
    private AllOrderAdapter allOrderAdapter;

    /**
     * One-based page index sent with each request. It is reset to 1 on refresh and after a
     * confirmed receipt, and incremented on load-more. A failed load-more takes it back.
     */
    private int page=1;
    /**
     * Stays null until the first page with code 200 arrives. Click callbacks call
     * data.get(position), so positions from the adapter must index this same list, which is why
     * the adapter is handed this reference.
     */
    private List<OrderListBean.DataBean.RowsBean> data;
    @Override
    protected int getContentView() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // initView must run first because the response callbacks in initData use allOrderAdapter
        // and the list listeners.
        initView();
        initData();

    }

    private void initData() {
        // Tagging the request with this fragment lets OkGo cancel it by tag. Only the current
        // value of page is sent, so callers set page before calling.
        OkGo.<OrderListBean>get(HttpContant.ORDER)
                .tag(this)
                .params("page",page)
                .execute(new OkgoCallback<OrderListBean>(getActivity(), OrderListBean.class) {
                    @Override
                    public void onSuccess(Response<OrderListBean> response) {
                        // Both indicators are stopped whichever gesture started the request,
                        // because this handler serves refresh and load-more alike.
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        // With no body, the handler shows a toast and returns without changing the
                        // list or the page.
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            OrderListBean bean=response.body();
                            // Page 1 replaces the held list instead of appending, so a refresh
                            // discards earlier pages. A later page starts the list when no earlier
                            // page arrived.
                            if (page == 1 || data == null) {
                                data = bean.data.rows;
                            } else {
                                data.addAll(bean.data.rows);
                            }
                            // An empty page means there is nothing further to load, so load-more
                            // is turned off until onRefresh turns it back on.
                            if (bean.data.rows.size() == 0) {
                                mXListView.setPullLoadEnable(false);
                            }
                            allOrderAdapter.setData(data);
                            // Switches between the empty view and the list, so one of the two is
                            // visible after each success.
                            if (data==null||data.size()==0){
                                llNull.setVisibility(View.VISIBLE);
                                mXListView.setVisibility(View.GONE);
                            }else {
                                llNull.setVisibility(View.GONE);
                                mXListView.setVisibility(View.VISIBLE);
                            }

                        } else if(response.body().code==401){
                            // Codes 401 and 403 both call goLoginI and leave page as it was.
                            goLoginI();
                        }else if(response.body().code==403){
                                goLoginI();
                        }else {
                            // Any other code counts as a failed fetch, so a load-more step is
                            // undone. For example, a failure while fetching page 3 sets page back
                            // to 2, and the next load-more asks for page 3 again. Page 1 is never
                            // lowered.
                            if (page > 1) {
                                page = page - 1;
                            }
                            MyToast.showToast(response.body().message,getActivity());
                        }

                    }

                    @Override
                    public void onError(Response<OrderListBean> response) {
                        // The transport-level failure path stops the indicators and takes page
                        // back, just as a non-200 body code does.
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
                        // This checks the HTTP status of the response, not the code field in the
                        // body that onSuccess checks.
                        if(response.code()==401){
                            goLoginI();
                        }else if(response.code()==403){
                                    goLoginI();
                        }
                    }
                });


    }

    private void initView() {
        allOrderAdapter=new AllOrderAdapter(getActivity(),null);
        mXListView.setAdapter(allOrderAdapter);
        allOrderAdapter.setListener(new ButtomClickListener() {
            // Opens the logistics dialog for the order at this position. The status argument is
            // not read here, and the dialog listener only returns true.
            @Override
            public void cancelClick(int position, int status) {
                LogisticsDialogFragment.showOrder(getFragmentManager(), getActivity(), data.get(position).orderId, new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean confirmed) {
                        return true;
                    }
                });
            }

            @Override
            public void okClick(int position, int status) {
                // Status 0 passes the whole row to PayActivity as "orderInfo1". Status 2 asks for
                // confirmation first and calls confirmReceipt only if the user confirms. Any other
                // status does nothing.
                if(status==0){
                    Intent intent=new Intent(getActivity(),PayActivity.class);
                    intent.putExtra("orderInfo1", data.get(position));
                    //确定是立即支付
                    startActivity(intent);
                }else if(status==2){
                    //收货

                    DelDialogFragment.show(getFragmentManager(), "确定已收到该订单商品？", new OnOkDialogListener() {
                        @Override
                        public boolean onDialogClick(boolean confirmed) {
                            if (confirmed) {
                                confirmReceipt(position);
                            }
                            return true;
                        }
                    });

                }
            }

            @Override
            public void itemClick(int orderId) {
                Intent intent=new Intent(getActivity(),OrderDetailActivity.class);
                intent.putExtra("id",orderId);
                startActivity(intent);
            }

            @Override
            public void otherViewClick() {
                Intent intent=new Intent(getActivity(),AfterSaleActivity.class);
                startActivity(intent);
            }
        });
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        // The refresh time label shows the moment initView ran.
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the next response replace the list, and re-enabling
                // load-more undoes any earlier turn-off caused by an empty page.
                page=1;
                mXListView.setPullLoadEnable(true);
                initData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request is sent, and the failure paths in initData
                // lower it again.
                page++;
                initData();
            }
        });
    }

    /**
     * Sends a PUT to ORDER + "/" + orderId + "/confirmReceive", with the id read from the row at
     * the moment of the call. For example, a row with orderId 57 gives the path suffix
     * "/57/confirmReceive". On code 200 it reloads from page 1, which replaces the list so the
     * order's new state is shown.
     */
    private void confirmReceipt(int position) {
        OkGo.<ErrorBean>put(HttpContant.ORDER + "/"+data.get(position).orderId+"/confirmReceive")
                .tag(this)
                .execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            MyToast.showToast("收货成功");
                            page=1;
                            initData();
                        } else if(response.body().code==401){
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
                        // On a transport failure the loading dialog is cancelled before the
                        // message is shown, and 401 or 403 status codes then call goLoginI.
                        dialogLoading.cancelDialog();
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

    /**
     * Formats the current time as two-digit month and day followed by 24-hour hour and minute.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

}
