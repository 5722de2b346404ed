/*
 * Shows a paged list of orders, each request sending the current page and a fixed status of 1.
 * initialize builds the list and adapter, then loads page 1. Pull-to-refresh and load-more in
 * XListView change the shared `page` counter and call initData again. The response callback
 * replaces or extends `data`, hands it to the adapter and switches between the list and the empty
 * view. A 401 or 403 sends the user to login. A failed load-more puts `page` back, so the same
 * page is asked for next time.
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
import com.talneria.onemore.Adapter.ShipAdapter;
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

public class ShipFragment extends BaseFragment {


    @BindView(R.id.mXListView)
    XListView          mXListView;
    @BindView(R.id.tv_text)
    TextView           tvText;
    @BindView(R.id.ll_null)
    LinearLayout       llNull;
    private ShipAdapter       shipAdapter;
    /**
     * One-based page index. A refresh resets it to 1, and each load-more adds 1 before requesting
     * and takes it back if the request fails.
     */
    private int               page   = 1;
    /**
     * Rows shown by the adapter, null until a successful response. It is the same list object the
     * adapter receives, so later pages are appended into it in place.
     */
    private List<OrderListBean.DataBean.RowsBean> data;
    /**
     * Sent as the "status" query parameter on every request from this fragment.
     */
    private static final int status=1;


    @Override
    protected int getContentView() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void initialize() {
        // initView must run before initData, because the response callback uses shipAdapter and
        // mXListView, which initView sets up.
        super.initialize();
        initView();
        initData();
    }

    private void initData() {
        // The request is tagged with the fragment, so OkGo can cancel its requests by that tag.
        GetRequest<OrderListBean> request = OkGo.<OrderListBean>get(HttpContant.ORDER)
                .tag(this);
        request.params("page",page);
        request.params("status",status);
        request.execute(new OkgoCallback<OrderListBean>(getActivity(),OrderListBean.class) {
            @Override
            public void onSuccess(Response<OrderListBean> response) {
                // Both indicators are stopped whichever gesture started the request, since one
                // callback serves refresh and load-more.
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                // With no parsed body the toast shows a generic failure text and the list is left
                // as it was.
                if (response.body() == null) {
                    MyToast.showToast("请求失败");
                    return;
                }
                if (response.body().code == 200) {
                    OrderListBean bean = response.body();
                    // Page 1 replaces the whole list, so a refresh drops earlier pages. Later
                    // pages are appended to it, or start it when no earlier page arrived.
                    if(page==1||data==null){
                        data = bean.data.rows;
                    }else{
                        data.addAll(bean.data.rows);
                    }

                    // An empty page turns load-more off until the next pull-to-refresh turns it
                    // back on.
                    if (bean.data.rows.size() == 0) {
                        mXListView.setPullLoadEnable(false);
                    }
                    shipAdapter.setData(data);
                    // A page-1 response whose rows are null leaves data null, and that is also
                    // treated as empty.
                    if (data == null || data.size() == 0) {
                        llNull.setVisibility(View.VISIBLE);
                        mXListView.setVisibility(View.GONE);
                    } else {
                        llNull.setVisibility(View.GONE);
                        mXListView.setVisibility(View.VISIBLE);
                    }
                }else if(response.body().code == 401){
                    goLoginI();
                }else if(response.body().code == 403){
                    goLoginI();
                }else {
                    // Undoes the increment from onLoadMore. For example, a failed request for page
                    // 3 sets page back to 2, so the next load-more asks for 3 again. Page 1 is
                    // never taken below 1.
                    if (page > 1) {
                        page = page - 1;
                    }
                    MyToast.showToast(response.body().message,getActivity());
                }

            }

            @Override
            public void onError(Response<OrderListBean> response) {
                // Transport or HTTP failures land here. The page rollback matches the non-200
                // branch above. The login redirect here checks the HTTP status, not the body code.
                super.onError(response);
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                if (page > 1) {
                    page = page - 1;
                }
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

    private void initView() {

        // The adapter starts with no rows; the first successful response supplies them through
        // setData.
        shipAdapter = new ShipAdapter(getActivity(),null);
        mXListView.setAdapter(shipAdapter);
        // Only item taps do anything: they open the order detail screen with the tapped id under
        // the extra "id". The other button callbacks are left empty.
        shipAdapter.setListener(new ButtomClickListener() {
            @Override
            public void cancelClick(int position, int value) {

            }

            @Override
            public void okClick(int position, int value) {

            }

            @Override
            public void otherViewClick() {

            }

            @Override
            public void itemClick(int id) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }

        });
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        //加载时间
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over at page 1. It turns load-more back on because an earlier
                // empty page may have turned it off.
                page = 1;
                mXListView.setPullLoadEnable(true);
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page is increased before the request is sent; both failure paths decrease it
                // again.
                page = page + 1;
                initData();
            }
        });
    }

    private String getTime() {
        // Month-day and 24-hour time with two-digit fields, in the device's current time.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

}
