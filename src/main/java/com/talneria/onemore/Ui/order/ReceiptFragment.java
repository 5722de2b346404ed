/*
 * Fetches one page at a time of orders filtered by a fixed status from the ORDER endpoint and
 * shows them in an XListView through ReceiptAdapter. From each row the user can open logistics,
 * confirm receipt or open the order detail. The fields page and data are shared by all callbacks:
 * refresh sets page to 1, load-more raises it, and each successful response either replaces or
 * extends data. A confirmed receipt resets to page 1 and reloads. A code of 401 or 403, in the
 * body or as the HTTP status, leads to goLoginI.
 */
package com.talneria.onemore.Ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.ReceiptAdapter;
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

public class ReceiptFragment extends BaseFragment {

    @BindView(R.id.mXListView)
    XListView mXListView;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    private ReceiptAdapter receiptAdapter;
    /**
     * One-based page number sent with every list request; it never drops below 1.
     */
    private int page = 1;
    /**
     * Fixed status filter sent as the "status" query parameter on every list request.
     */
    private static final int status = 2;
    /**
     * Rows in the order the adapter shows them, so adapter positions index straight into this
     * list; it stays null until the first successful response.
     */
    private List<OrderListBean.DataBean.RowsBean> data;

    @Override
    protected void initialize() {
        super.initialize();
        // initView must run first, because the response callback in initData calls
        // receiptAdapter.setData.
        initView();
        initData();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_all_order;
    }

    private void initData() {
        OkGo.<OrderListBean>get(HttpContant.ORDER)
                .tag(this)
                .params("page", page)
                .params("status", status)
                .execute(new OkgoCallback<OrderListBean>(getActivity(), OrderListBean.class) {
                    @Override
                    public void onSuccess(Response<OrderListBean> response) {
                        // Both indicators are stopped, whether a refresh or a load-more started
                        // the request.
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            OrderListBean bean = response.body();
                            // Page 1 replaces the list and later pages append to it. A later
                            // page starts the list when no earlier page has set data.
                            if (page == 1 || data == null) {
                                data = bean.data.rows;
                            } else {
                                data.addAll(bean.data.rows);
                            }
                            // An empty page turns off pull-to-load so no further pages are asked
                            // for; onRefresh turns it back on.
                            if (bean.data.rows.size() == 0)
                                mXListView.setPullLoadEnable(false);
                            receiptAdapter.setData(data);
                            // The empty-state layout replaces the list when there are no rows at
                            // all, as when page 1 comes back empty.
                            if (data == null || data.size() == 0) {
                                llNull.setVisibility(View.VISIBLE);
                                mXListView.setVisibility(View.GONE);
                            } else {
                                llNull.setVisibility(View.GONE);
                                mXListView.setVisibility(View.VISIBLE);
                            }
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            // Undoes the increment from onLoadMore: if a load-more moved page from
                            // 2 to 3 and fails, page returns to 2 and the next pull asks for page
                            // 3 again.
                            if (page > 1) {
                                page = page - 1;
                            }
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<OrderListBean> response) {
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        // The same rollback as for a failed body code, done before any message so
                        // that page stays in step with the rows already shown.
                        if (page > 1) {
                            page = page - 1;
                        }
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
                            // The base error handling and the dialog cancel run only when a body
                            // came back.
                            super.onError(response);
                            dialogLoading.cancelDialog();
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        // This checks the HTTP status, not the body code, so it can run after a
                        // message toast has already shown.
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });
    }

    private void initView() {
        // The adapter starts without rows; setData fills it after each response.
        receiptAdapter = new ReceiptAdapter(getActivity(), null);
        mXListView.setAdapter(receiptAdapter);

        receiptAdapter.setListener(new ButtomClickListener() {
            @Override
            public void cancelClick(int position, int status) {
                // The order id comes from data at the tapped position, so data must already hold
                // that row; the dialog listener always returns true.
                LogisticsDialogFragment.showOrder(getFragmentManager(), getActivity(), data.get(position).orderId, new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        return true;
                    }
                });
            }

            @Override
            public void okClick(int position, int status) {
                // The receipt is confirmed only when the user accepts the prompt; the dialog
                // listener returns true in either case.
                DelDialogFragment.show(getFragmentManager(), "确定已收到该订单商品？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean ok) {
                        if (ok) {
                            confirmReceipt(position);
                        }
                        return true;
                    }
                });
            }

            @Override
            public void itemClick(int id) {
                // The order id goes to OrderDetailActivity as the int extra "id".
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @Override
            public void otherViewClick() {

            }
        });

        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        // The refresh time label is set once, here, from the current time.
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again at page 1 and turns pull-to-load back on, since an earlier
                // empty page may have turned it off.
                page = 1;
                mXListView.setPullLoadEnable(true);
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent, and taken back if it fails.
                page++;
                initData();
            }
        });
    }

    private void confirmReceipt(final int position) {
        // PUT to ORDER/{orderId}/confirmReceive, with orderId read from data when the user
        // confirms, not when the dialog opens.
        OkGo.<ErrorBean>put(HttpContant.ORDER + "/" + data.get(position).orderId + "/confirmReceive")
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
                            // Reloading page 1 replaces the whole list, so the rows reflect the
                            // state after confirmation.
                            page = 1;
                            initData();
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<ErrorBean> response) {
                        // Unlike the list request, this calls the base handler even when there is
                        // no body.
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });
    }

    private String getTime() {
        // Month-day with a 24-hour hour:minute time, for the list's refresh label.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }


}
