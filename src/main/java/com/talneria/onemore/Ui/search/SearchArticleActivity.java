/*
 * Runs an article search: the keyboard's search key stores the trimmed term and requests page 1
 * from the ARTICLE endpoint, and pull-to-refresh and load-more call getData with page reset or
 * advanced. No search history is kept. Results go into SearchArticlesAdapter, and an empty result
 * shows the llNull placeholder in place of the list. Success and failure handling follow the same
 * rules as the product search: paging, rollback on failure and a login redirect on 401 or 403.
 */
package com.talneria.onemore.Ui.search;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.talneria.onemore.Adapter.SearchArticlesAdapter;
import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.Bean.ArticleBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SearchArticleActivity extends BaseActivity {

    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.mXListView)
    XListView mXListView;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.tv_close)
    TextView tv_close;
    /**
     * Last submitted term, sent as "search" only when non-empty.
     */
    private String search;
    /**
     * One-based page number read by getData; page 1 replaces data, later pages append.
     */
    private int page = 1;
    private List<ArticleBean.DataBean.RowsBean> data = new ArrayList<>();
    private SearchArticlesAdapter searchArticlesAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_article;
    }

    @Override
    protected void initialize() {
        super.initialize();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initView();
    }

    private void getData() {
        // The request is tagged with this activity, which OkGo can use to cancel requests by tag.
        GetRequest request = OkGo.get(HttpContant.ARTICLE).tag(this).params("page", page);
        if (!StringUtil.isEmpty(search)) {
            request.params("search", search);
        }
        request.execute(new OkgoCallback<ArticleBean>(getActivity(), ArticleBean.class) {
            @Override
            public void onSuccess(Response<ArticleBean> response) {
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                // A response with no body shows a toast and leaves page as it is.
                if (response.body() == null) {
                    MyToast.showToast("请求失败");
                    return;
                }

                if (response.body().code == 200) {
                    // Each successful response logs one "news_search" event with count 1 to both
                    // Umeng and Firebase.
                    Map<String, Object> searchMap = new HashMap<>();
                    searchMap.put("count", 1);
                    MobclickAgent.onEventObject(SearchArticleActivity.this, "news_search", searchMap);

                    Bundle bundle = new Bundle();
                    bundle.putInt("count", 1);
                    mFirebaseAnalytics.logEvent("news_search", bundle);
                    ArticleBean articleBean = response.body();
                    // Rows are used only when data, articles and rows are all present; otherwise
                    // the list and placeholder are left as they were.
                    if (articleBean != null && articleBean.data.articles != null && articleBean.data.articles.rows != null) {
                        if (page == 1) {
                            // Page 1 takes the response's row list as data; later pages append, so
                            // 10 new rows after 10 give 20.
                            data = articleBean.data.articles.rows;
                        } else {
                            data.addAll(articleBean.data.articles.rows);
                        }
                        // An empty page switches load-more off until a refresh or new search
                        // switches it back on.
                        if (articleBean.data.articles.rows.size() == 0) {
                            mXListView.setPullLoadEnable(false);
                        }
                        // The placeholder shows whenever the whole result list is empty.
                        if (data != null && data.size() != 0) {
                            llNull.setVisibility(View.GONE);
                            mXListView.setVisibility(View.VISIBLE);
                        } else {
                            llNull.setVisibility(View.VISIBLE);
                            mXListView.setVisibility(View.GONE);
                        }
                        searchArticlesAdapter.setData(data);
                    }
                } else if (response.body().code == 401) {
                    goLoginI();
                } else if (response.body().code == 403) {
                    goLoginI();
                } else {
                    // Any other code shows the server's message and rolls page back, so a failed
                    // page 3 is asked for again as 3.
                    MyToast.showToast(response.body().message, getActivity());
                    if (page > 1) {
                        page = page - 1;
                    }
                }
            }

            @Override
            public void onError(Response<ArticleBean> response) {
                super.onError(response);
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                // A failed load takes page back by one but never below 1.
                if (page > 1) {
                    page = page - 1;
                }
                if (response.body() == null) {
                    MyToast.showToast("请求失败");
                    return;
                }
                MyToast.showToast(response.body().message, getActivity());
                // The login redirect uses the HTTP status code, and is reached only when the
                // response has a body.
                if (response.code() == 401) {
                    goLoginI();
                } else if (response.code() == 403) {
                    goLoginI();
                }
            }
        });
    }

    private void initView() {
        // Starts with no data; getData fills it through setData.
        searchArticlesAdapter = new SearchArticlesAdapter(SearchArticleActivity.this, null);
        mXListView.setAdapter(searchArticlesAdapter);
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        // The refresh time label is set once, to when the screen opens.
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched back on because an empty page switches it off.
                mXListView.setPullLoadEnable(true);
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced first because getData reads the field; a failed load
                // takes it back.
                page++;
                getData();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back and also finishes the activity.
                onBackPressed();
                finish();
            }
        });
        // Makes the keyboard show a search key, whose press reaches setEdit's listener.
        tvSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        tvSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        setEdit();
    }

    private void setEdit() {
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the window token of the focused view.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search = tvSearch.getText().toString().trim();
                    // Blank input only shows a toast; returning false leaves the action unconsumed
                    // and sends no request.
                    if (StringUtil.isEmpty(search)) {
                        MyToast.showToast("请输入要搜索的内容!", SearchArticleActivity.this);
                        return false;
                    }
                    // A new search restarts at page 1 with load-more switched back on.
                    page = 1;
                    mXListView.setPullLoadEnable(true);
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    private String getTime() {
        // Formats the current time as month-day and 24-hour time, using Locale.CHINA.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }
}
