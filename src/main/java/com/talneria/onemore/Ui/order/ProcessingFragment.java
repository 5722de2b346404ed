/*
 * Lists after-sale applications of type 0 page by page in an XListView and lets the user cancel
 * one. initialize wires the adapter and pull listeners, then initData fetches the current page
 * into data and switches between the list and an empty view. A cancel goes through a confirm
 * dialog, posts to the apply endpoint with the row's id and, on success, reloads from page 1. The
 * page field is shared by the pull listeners, the list callbacks and the cancel callback, and a
 * failed list request lowers it again. Replies with code 401 or 403 lead to goLoginI.
 */
package com.talneria.onemore.Ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.ProcessingAdapter;
import com.talneria.onemore.Base.BaseFragment;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Bean.PrcessingBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.DelDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProcessingFragment extends BaseFragment {


    @BindView(R.id.mXListView)
    XListView mXListView;
    @BindView(R.id.tv_text)
    TextView tvText;
    Unbinder unbinder;
    private ProcessingAdapter processingAdapter;
    /**
     * Current page: refresh and a successful cancel reset it to 1, load-more raises it, and a
     * failed list request lowers it by one but not below 1.
     */
    private int page = 1;
    /**
     * Rows behind the adapter; cancal reads the application id from it by position.
     */
    private List<PrcessingBean.DataBean.RowsBean> data;
    @BindView(R.id.ll_null)
    LinearLayout llNull;

    @Override
    protected void initialize() {
        super.initialize();
        initView();
        initData();
    }

    /**
     * Requests one page for the current page value; the callback replaces or appends depending on
     * page at the time the reply arrives.
     */
    private void initData() {
        OkGo.<PrcessingBean>get(HttpContant.ORDER_AFTERSALE_APPLY_LIST)
                .tag(this)
                .params("type", 0)
                .params("page", page)
                .execute(new OkgoCallback<PrcessingBean>(getActivity(), PrcessingBean.class) {


                    @Override
                    public void onSuccess(Response<PrcessingBean> response) {
                        // Indicators stop before the body is checked, so a null body also ends the
                        // spinner.
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            // rows may be null here, so the branches below test it before
                            // appending or counting.
                            List<PrcessingBean.DataBean.RowsBean> rows = response.body().data.rows;
                            // Page 1 replaces the list and later pages append to it when rows is
                            // non-null. With no list held yet, a later page starts it.
                            if (page == 1 || data == null) {
                                data = rows;
                            } else if (rows != null) {
                                data.addAll(rows);
                            }
                            // A null or empty page turns load-more off until the next refresh or
                            // successful cancel turns it back on.
                            if (rows == null || rows.size() == 0) {
                                mXListView.setPullLoadEnable(false);
                            }
                            // Example: page 1 held 10 rows and page 2 returns none, so data still
                            // has 10 and the list stays visible while load-more goes off.
                            if (data != null && data.size() != 0) {
                                llNull.setVisibility(View.GONE);
                                mXListView.setVisibility(View.VISIBLE);
                            } else {
                                llNull.setVisibility(View.VISIBLE);
                                mXListView.setVisibility(View.GONE);
                            }
                            // The adapter gets data after the visibility switch, including null
                            // when page 1 returned no list.
                            processingAdapter.setData(data);
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            // Takes back the load-more increment so the same page can be asked for
                            // again.
                            if (page > 1) {
                                page = page - 1;
                            }
                            MyToast.showToast(response.body().message,getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<PrcessingBean> response) {
                        // Here super.onError runs before the indicators stop and before page is
                        // lowered.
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
                        // These checks read the HTTP status, not the code field in the body.
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });
    }

    private void initView() {

        // The adapter starts empty; rows come later through setData.
        processingAdapter = new ProcessingAdapter(getActivity(), null);
        mXListView.setAdapter(processingAdapter);
        // The adapter's cancel action reports a row position, which is handed to the confirm
        // dialog.
        processingAdapter.setListener(new ProcessingAdapter.ViewClickListener() {
            @Override
            public void cancalClick(int position) {
                cancalTip(position);
            }
        });
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mXListView.setPullLoadEnable(true);
                initData();
            }

            @Override
            public void onLoadMore() {
                page++;
                initData();
            }
        });
    }

    /**
     * Shows a confirm dialog and sends the cancel request only when the user confirms; the
     * listener returns true either way.
     */
    private void cancalTip(int position) {
        String title = "确定取消售后申请？";
        DelDialogFragment.show(getFragmentManager(), title, new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean isConfirmed) {
                if (isConfirmed) {
                    cancal(position);
                }
                return true;
            }
        });
    }

    /**
     * Appends the row's id as a path segment, so id 57 posts to the apply endpoint followed by
     * /57; position is read against data at confirm time.
     */
    private void cancal(int position) {
        OkGo.<ErrorBean>post(HttpContant.ORDER_AFTERSALE_APPLY + "/" + data.get(position)
                .id)
                .tag(this)
                .execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            // On success the list is fetched fresh from page 1 with load-more
                            // switched back on.
                            MyToast.showToast(getResources().getString(R.string.submit_success));
                            page = 1;
                            mXListView.setPullLoadEnable(true);
                            initData();
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            // Other codes only show the server message and leave the list and page
                            // as they are.
                            MyToast.showToast(response.body().message,getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<ErrorBean> response) {
                        super.onError(response);
                        // The loading dialog is cancelled after super.onError, before the message
                        // is shown.
                        dialogLoading.cancelDialog();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });
    }

    /**
     * Formats the current time as month-day and 24-hour hour:minute for the pull header.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_apply_sale;
    }
}
