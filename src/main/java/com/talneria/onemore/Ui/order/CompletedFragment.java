/*
 * Loads one order list from the server, with status 3 and a page number, and shows it in a
 * pull-to-refresh list. When the loaded list is empty it shows a placeholder view instead.
 * initialize builds the adapter and the list listeners before the first request, because the
 * callback writes into completedAdapter and mXListView. A refresh resets page and a load-more
 * advances it; both re-run initData, whose callback merges the new rows into data and hands the
 * whole list to the adapter. Tapping an order opens its detail screen by id, and the adapter's
 * other click opens the after-sale screen.
 */
package com.talneria.onemore.Ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.talneria.onemore.Adapter.CompletedAdapter;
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

public class CompletedFragment extends BaseFragment {
    @BindView(R.id.mXListView)
    XListView mXListView;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.tv_text)
    TextView tvText;
    private CompletedAdapter completedAdapter;
    /**
     * Starts at 1. A refresh resets it to 1 and each load-more adds one before the request is
     * sent, taken back if the request fails.
     */
    private int page = 1;
    /**
     * Sent unchanged with every request, next to the current page.
     */
    private static final int status = 3;
    private List<OrderListBean.DataBean.RowsBean> data;

    @Override
    protected void initialize() {
        super.initialize();
        initView();
        initData();
    }

    private void initData() {
        // The callback reads page again when the response arrives, so it merges rows according to
        // the page value at that moment, not the one sent.
        GetRequest<OrderListBean> request = OkGo.<OrderListBean>get(HttpContant.ORDER)
                .tag(this)
                .params("page", page)
                .params("status", status);
        request.execute(new OkgoCallback<OrderListBean>(getActivity(),OrderListBean.class) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<OrderListBean> response) {
                // Both spinners are stopped first, whichever gesture started the request, so even
                // a null body leaves no spinner running.
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                // A null body only shows a toast and returns, leaving data, the adapter and page
                // as they were.
                if (response.body() == null) {
                    MyToast.showToast("请求失败");
                    return;
                }
                if (response.body().code == 200) {
                    OrderListBean orderListBean = response.body();
                    // Page 1 replaces the list. Later pages append to the list kept from earlier
                    // responses, so the adapter always holds every page loaded so far. A later
                    // page starts the list when no earlier page arrived.
                    if (page ==1 || data == null) {
                        data = orderListBean.data.rows;
                    }else {
                        data.addAll(orderListBean.data.rows);
                    }
                    // An empty page turns load-more off so further pulls stop; onRefresh turns it
                    // back on. For example, if page 3 returns 0 rows, data keeps pages 1 and 2 and
                    // load-more is disabled.
                    if (orderListBean.data.rows.size() == 0) {
                        mXListView.setPullLoadEnable(false);
                    }
                    completedAdapter.setData(data);
                    // Example: a refresh whose page 1 has zero rows sets data to an empty list, so
                    // the list is hidden and llNull is shown.
                    if (data != null && data.size() != 0) {
                        llNull.setVisibility(View.GONE);
                        mXListView.setVisibility(View.VISIBLE);
                    }else {
                        llNull.setVisibility(View.VISIBLE);
                        mXListView.setVisibility(View.GONE);
                    }
                }else if (response.body().code==401){
                    goLoginI();
                }else if (response.body().code == 403){
                    goLoginI();
                } else {
                    // Undoing the increment makes the next load-more ask for the same page again:
                    // page 3 fails, page drops to 2, and the next pull requests 3 again. Page 1 is
                    // never lowered.
                    if (page > 1) {
                        page = page - 1;
                    }
                    MyToast.showToast(response.body().message, getActivity());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<OrderListBean> response) {
                // Here response.code() is the HTTP status, not the code field in the body used in
                // onSuccess. So 401/403 call goLoginI after the page is rolled back and the
                // message is shown.
                super.onError(response);
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                if (page > 1) {
                    page = page - 1;
                }
                if (response.body() == null) {
                    MyToast.showToast("请求失败");
                } else {
                    MyToast.showToast(response.body().message, getActivity());
                }
                if (response.code()==401){
                    goLoginI();
                }else if (response.code ()==403){
                    goLoginI();
                }
            }
        });
    }

    private void initView() {
        // Starts with no data; the first successful response fills it through setData.
        completedAdapter = new CompletedAdapter(getActivity(), null);
        mXListView.setAdapter(completedAdapter);
        completedAdapter.setListener(new ButtomClickListener() {
            @Override
            public void cancelClick(int pos, int status) {

            }

            @Override
            public void okClick(int pos, int status) {

            }

            @Override
            public void otherViewClick() {
                Intent intent = new Intent(getActivity(), AfterSaleActivity.class);
                startActivity(intent);
            }

            @Override
            public void itemClick(int orderId) {
                // The order id travels under the extra key "id".
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("id", orderId);
                startActivity(intent);
            }
        });
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        // The refresh time label is set once, during setup.
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always reloads from page 1, which replaces data in the callback, and
                // re-enables load-more that an earlier empty page may have turned off.
                page = 1;
                mXListView.setPullLoadEnable(true);
                initData();
            }

            @Override
            public void onLoadMore() {
                // The increment happens before the request, so a failure path must subtract it
                // again.
                page++;
                initData();
            }
        });
    }

    private String getTime() {
        // Month-day and 24-hour time, with no year.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    protected int getContentView() {
        // Uses the same layout file as the all-orders list, which must contain all three bound
        // view ids.
        return R.layout.fragment_all_order;
    }
}
