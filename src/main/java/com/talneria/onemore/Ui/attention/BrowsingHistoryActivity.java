/*
 * Shows goods browse records from HttpContant.GOODS_BROWSE as a paged list with pull-to-refresh
 * and load-more. initialize sets the title and wires the list once through initView. onResume and
 * the refresh listener set page to 1 before calling initData, while load-more increments page
 * first. initData's callback replaces the shared data list on page 1 or appends to it otherwise,
 * switches between the list and the empty placeholder, and hands data to the adapter. Item clicks
 * index into that same data list to open GoodDetailActivity with the row's id.
 */
package com.talneria.onemore.Ui.attention;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.BrowsingHistoryAdapter;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.GoodsAttentionBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.good.GoodDetailActivity;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BrowsingHistoryActivity extends MyTitleBaseActivity {

    @BindView(R.id.mXListView)
    XListView mXListView;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    /**
     * Created with null data in initView; it receives the data list after each successful
     * response.
     */
    private BrowsingHistoryAdapter browsingHistoryAdapter;
    /**
     * Sent as the "page" query parameter. It is reset to 1 by resume and refresh, raised by
     * load-more, and stepped back by onError when above 1.
     */
    private int page = 1;
    /**
     * Rows currently shown. On page 1 this becomes the response's own rows list, so later pages
     * are appended into that list.
     */
    private List<GoodsAttentionBean.DataBean.RowsBean> data = new ArrayList<>();

    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getResources().getString(R.string.browsing_history));
        //设置控件
        initView();
    }

    /**
     * Data is fetched on every resume rather than once in initialize, so the list reloads whenever
     * the screen returns, from page 1 as a refresh does.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取数据
        mXListView.setPullLoadEnable(true);
        // Page 1 makes the callback take the replace branch instead of appending onto rows loaded
        // earlier.
        page = 1;
        initData();
    }

    //获取浏览记录
    private void initData() {
        // The tag groups the request under this activity in OkGo, so requests can be cancelled by
        // that tag.
        OkGo.<GoodsAttentionBean>get(HttpContant.GOODS_BROWSE)
                .tag(this)
                .params("page", page)
                .execute(new OkgoCallback<GoodsAttentionBean>(getActivity(), GoodsAttentionBean.class) {

                    @Override
                    public void onSuccess(Response<GoodsAttentionBean> response) {
                        // Both indicators are stopped before any checks, so they end even when the
                        // body is missing or the code is not 200.
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }

                        // Body code 200 is success, 401 and 403 both go to goLoginI, and any other
                        // code shows the server's message.
                        if (response.body().code == 200) {
                            GoodsAttentionBean historyBean = response.body();
                            // A missing level returns early, leaving data, the empty view and the
                            // adapter as they were.
                            if (historyBean == null || historyBean.data == null || historyBean.data.rows == null)
                                return;
                            if (page == 1) {
                                // Example: page 1 returns 10 rows, so data is that 10-row list;
                                // page 2 returns 10 more, and data grows to 20.
                                data = historyBean.data.rows;
                            } else {
                                data.addAll(historyBean.data.rows);
                            }

                            // An empty page means there is nothing further, so load-more stays off
                            // until resume or refresh turns it back on.
                            if (historyBean.data.rows.size() == 0) {
                                mXListView.setPullLoadEnable(false);
                            }
                            // The placeholder replaces the list only when no rows are held at all,
                            // for example when page 1 comes back empty.
                            if (data == null || data.size() == 0) {
                                llNull.setVisibility(View.VISIBLE);
                                mXListView.setVisibility(View.GONE);
                            } else {
                                llNull.setVisibility(View.GONE);
                                mXListView.setVisibility(View.VISIBLE);
                            }
                            browsingHistoryAdapter.setData(data);
                        } else if (response.body().code == 401) {
                            goLoginI();
                        }else if (response.body().code == 403) {
                            goLoginI();
                        }else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<GoodsAttentionBean> response) {
                        super.onError(response);
                        // Cancels the inherited loading dialog.
                        dialogLoading.cancelDialog();
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        // Undoes the load-more increment so the same page is asked for next time.
                        // Example: a request for page 3 fails, page returns to 2, and the next
                        // load-more asks for 3 again.
                        if (page > 1) {
                            page = page - 1;
                        }
                        // Without a body, no toast is shown here, and only the status check below
                        // applies.
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        // This checks the HTTP status, not the body code used in onSuccess.
                        if (response.code() == 401) {
                            goLoginI();
                        }else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });
    }

    //初始化view
    private void initView() {
        // Starts empty; rows appear only after initData succeeds.
        browsingHistoryAdapter = new BrowsingHistoryAdapter(this, null);
        mXListView.setAdapter(browsingHistoryAdapter);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(BrowsingHistoryActivity.this, GoodDetailActivity.class);
                // XListView positions include header views, so the header count is subtracted.
                // With one header, the first row arrives as position 1 and maps to data index 0.
                intent.putExtra("id",data.get(position - mXListView.getHeaderViewsCount()).id);
                startActivity(intent);
            }
        });
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        // The refresh time label is set once at setup, from the time initView runs.
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more, which an earlier empty page may have switched off.
                mXListView.setPullLoadEnable(true);
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; onError steps it back if the request fails.
                page++;
                initData();
            }
        });
    }

    //刷新时间
    private String getTime() {
        // Two-digit month and day followed by 24-hour hour and minute.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    protected int getContentView() {
        // Supplies mXListView, tv_text and ll_null, which the view binding looks up by id.
        return R.layout.activity_browsing_history;
    }
}
