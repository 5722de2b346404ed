/*
 * Lists collected articles fetched page by page from HttpContant.ARTICLE_COLLECT, with
 * pull-to-refresh and load-more. Data is requested once from initialize, right after initView, and
 * not on resume. getData's callback replaces the shared data list on page 1 or appends to it
 * otherwise, switches between the list and the empty placeholder, and passes data to the adapter.
 * Refresh sets page to 1 and load-more increments it. A page above 1 is stepped back both on
 * onError and on a success response whose code is not 200, 401 or 403. No item click handler is
 * set.
 */
package com.talneria.onemore.Ui.attention;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.CollectArticlesAdapter;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.CollectArticlesBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CollectArticlesActivity extends MyTitleBaseActivity {

    @BindView(R.id.mXListView)
    XListView mXListView;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    /**
     * Created with null data in initView; it is given the data list after each successful page.
     */
    private CollectArticlesAdapter collectArticlesAdapter;
    /**
     * Sent as the "page" query parameter. Refresh sets it to 1, load-more raises it, and failed
     * loads step it back when above 1.
     */
    private int page = 1;
    /**
     * On page 1 this becomes the response's rows list itself, and later pages are added into it.
     */
    private List<CollectArticlesBean.DataBean.RowsBean> data = new ArrayList<>();

    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getResources().getString(R.string.collect_articles));

        // Must come before getData, because the response callback uses the adapter created here.
        initView();

        getData();
    }

    private void getData() {
        OkGo.<CollectArticlesBean>get(HttpContant.ARTICLE_COLLECT)
                .tag(this)
                .params("page", page)
                .execute(new OkgoCallback<CollectArticlesBean>(getActivity(), CollectArticlesBean.class) {
                    @Override
                    public void onSuccess(Response<CollectArticlesBean> response) {
                        // Stopping both indicators first ends them even on the early returns
                        // below.
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // 200 is success and 401 or 403 goes to goLoginI. The final branch handles
                        // every other code.
                        if (response.body().code == 200) {
                            CollectArticlesBean articlesBean = response.body();
                            // Any missing level returns early and leaves the shown rows unchanged.
                            if (articlesBean == null || articlesBean.data == null || articlesBean.data.rows == null)
                                return;
                            if (page == 1) {
                                // Example: page 1 returns 10 rows, so data is that list; page 2
                                // adds 10 more, giving 20.
                                data = articlesBean.data.rows;
                            } else {
                                data.addAll(articlesBean.data.rows);
                            }

                            // An empty page switches load-more off until a refresh re-enables it.
                            if (articlesBean.data.rows.size() == 0) {
                                mXListView.setPullLoadEnable(false);
                            }
                            // The placeholder shows only when no rows are held at all.
                            if (data == null || data.size() == 0) {
                                llNull.setVisibility(View.VISIBLE);
                                mXListView.setVisibility(View.GONE);
                            } else {
                                llNull.setVisibility(View.GONE);
                                mXListView.setVisibility(View.VISIBLE);
                            }
                            collectArticlesAdapter.setData(data);
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        }else {
                            // Rolls back the load-more increment for other server codes too.
                            // Example: page 2 returns an error code, page goes back to 1, and the
                            // next load-more requests 2 again.
                            if (page > 1) {
                                page = page - 1;
                            }
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<CollectArticlesBean> response) {
                        super.onError(response);
                        // Cancels the inherited loading dialog.
                        dialogLoading.cancelDialog();
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        // Undoes the increment from onLoadMore; page 1 stays as it is.
                        if (page > 1) {
                            page = page - 1;
                        }
                        // When the error response has no body, only a generic toast is shown
                        // before the 401/403 login redirect below.
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        // This checks the HTTP status code, not the body code.
                        if (response.code() == 401) {
                            goLoginI();
                        }else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });
    }

    private void initView() {
        // Starts with null data until the first response arrives.
        collectArticlesAdapter = new CollectArticlesAdapter(this, null);
        mXListView.setAdapter(collectArticlesAdapter);
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        // The refresh time label is set once, when initView runs.
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more, which an empty page may have switched off.
                mXListView.setPullLoadEnable(true);
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so a failure has to step it back.
                page++;
                getData();
            }
        });
    }

    //刷新时间
    private String getTime() {
        // Two-digit month and day, then 24-hour hour and minute.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }


    @Override
    protected int getContentView() {
        // Provides mXListView, tv_text and ll_null for the view binding.
        return R.layout.activity_collect_articles;
    }
}
