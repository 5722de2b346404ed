/*
 * Runs a product search screen with two views: a tag layout of saved search terms, and a
 * pull-to-refresh list of goods fetched from the GOODS endpoint. A search starts from the
 * keyboard's search key or from a tap on a history tag. Either way the term moves to the front of
 * the history, the history is saved as JSON under "searchList", and getData runs. getData reads
 * the shared page and search fields, so callers set them first: refresh and a new search reset
 * page to 1, load-more raises it, and a failed request lowers it again. A non-empty result hides
 * the history and close button and shows the list; an empty result brings the history back.
 */
package com.talneria.onemore.Ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.talneria.onemore.Adapter.MyGoodsListAdapter;
import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Bean.GoodsBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.good.GoodDetailActivity;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.Widget.FlowLayoutI;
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

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_search)
    EditText etSearch;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.mFlowLayout)
    FlowLayoutI mFlowLayout;
    @BindView(R.id.mXListView)
    XListView mXListView;
    /**
     * Last submitted term; getData adds it as the "search" parameter only when it is non-empty.
     */
    private String search;
    /**
     * One-based page number sent with every request; page 1 replaces the results and later pages
     * append to them.
     */
    private int page = 1;
    /**
     * Backs the adapter: item clicks index into this list, and getData hands the same list to the
     * adapter after each successful load.
     */
    private List<GoodsBean.DataBean.RowsBean> goods = new ArrayList<>();
    private MyGoodsListAdapter myGoodsListAdapter;
    /**
     * Search terms with the most recent first; it stays null until saved history is loaded or the
     * first keyboard search creates it.
     */
    private ArrayList<String> historyList;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initialize() {
        super.initialize();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initView();
    }

    private void initView() {
        tvClose.setVisibility(View.VISIBLE);
        mFlowLayout.setVisibility(View.VISIBLE);
        mXListView.setVisibility(View.GONE);
        // History is stored as a JSON array of strings; when nothing is stored, historyList stays
        // null and no tags are set.
        String searchList = MyApplication.getValue("searchList", null);
        if (!StringUtil.isEmpty(searchList)) {
            historyList = new Gson().fromJson(searchList, new TypeToken<ArrayList<String>>() {
            }.getType());

            mFlowLayout.cleanTag();
            mFlowLayout.setListData(historyList);
        }
        mFlowLayout.setOnTagClickListener(new FlowLayoutI.OnTagClickListener() {
            @Override
            public void TagClick(String tagName) {
                search = tagName;
                if (historyList.size() > 0) {
                    // Walks backwards so that removing an entry does not shift indices still to be
                    // checked; with ["a","b","a"] and search "a", index 2 goes, index 1 stays and
                    // index 0 goes, leaving ["b"].
                    for (int m = historyList.size() - 1; m >= 0; m--) {
                        if (search.equals(historyList.get(m))) {
                            historyList.remove(m);
                        }
                    }
                }
                // Both branches put the term at index 0, so with the earlier removal, ["b"]
                // becomes ["a","b"] and a repeated term is listed only once.
                if (historyList.size() == 0) {
                    historyList.add(search);
                } else {
                    historyList.add(0, search);
                }

                // History is saved before the request, so the reordered list is kept even if the
                // search fails.
                MyApplication.saveValue("searchList", new Gson().toJson(historyList));
                // Tags are cleared and rebuilt from the reordered list so the tapped term shows
                // first.
                mFlowLayout.cleanTag();
                mFlowLayout.setListData(historyList);
                getData();
            }
        });

        // Starts with no data; getData fills it through setData.
        myGoodsListAdapter = new MyGoodsListAdapter(SearchActivity.this, null);
        mXListView.setAdapter(myGoodsListAdapter);
        myGoodsListAdapter.setListener(new MyGoodsListAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                Intent intent = new Intent(SearchActivity.this, GoodDetailActivity.class);
                // position indexes goods, the same list the adapter was last given.
                intent.putExtra("id", goods.get(position).id);
                startActivity(intent);
            }
        });

        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        // The refresh time label is set once, to the time the screen opens, as "MM-dd HH:mm".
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
                // page is advanced before the call because getData reads the field; a failed load
                // takes it back.
                page++;
                getData();
            }
        });
        tvClose.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        // The search action makes the keyboard offer a search key, whose press reaches the
        // listener in setEdit as IME_ACTION_SEARCH.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        setEdit();
    }

    private void setEdit() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the window token of whichever view has focus.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search = etSearch.getText().toString().trim();
                    // Blank or whitespace-only input only shows a toast; returning false leaves
                    // the action unconsumed and sends no request.
                    if (StringUtil.isEmpty(search)) {
                        MyToast.showToast("请输入要搜索的内容!", SearchActivity.this);
                        return false;
                    }
                    // Each new search restarts at page 1 and switches load-more back on.
                    page = 1;
                    mXListView.setPullLoadEnable(true);
                    // historyList is null when no history was stored at startup.
                    if (historyList == null) {
                        historyList = new ArrayList<>();
                    }
                    if (historyList.size() > 0) {
                        for (int m = historyList.size() - 1; m >= 0; m--) {
                            if (search.equals(historyList.get(m))) {
                                historyList.remove(m);
                            }
                        }
                    }
                    if (historyList.size() == 0) {
                        historyList.add(search);
                    } else {
                        historyList.add(0, search);
                    }
                    MyApplication.saveValue("searchList", new Gson().toJson(historyList));
                    mFlowLayout.cleanTag();
                    mFlowLayout.setListData(historyList);
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    private void getData() {
        // The request is tagged with this activity, which OkGo can use to cancel requests by tag.
        GetRequest request = OkGo.get(HttpContant.GOODS).tag(this).params("page", page);
        if (!StringUtil.isEmpty(search)) {
            request.params("search", search);
        }
        request.execute(new OkgoCallback<GoodsBean>(SearchActivity.this, GoodsBean.class) {
            @Override
            public void onSuccess(Response<GoodsBean> response) {
                // Both indicators are stopped, since the same callback serves refresh, load-more
                // and new searches.
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                // A response with no body shows a toast and leaves page unchanged.
                if (response.body() == null) {
                    MyToast.showToast("请求失败");
                    return;
                }

                if (response.body().code == 200) {
                    // Each successful response, load-more pages included, logs one "search" event
                    // with count 1 to both Umeng and Firebase.
                    Map<String, Object> searchMap = new HashMap<>();
                    searchMap.put("count", 1);
                    MobclickAgent.onEventObject(SearchActivity.this, "search", searchMap);

                    Bundle bundle = new Bundle();
                    bundle.putInt("count", 1);
                    mFirebaseAnalytics.logEvent("search", bundle);

                    GoodsBean goodsBean = response.body();
                    // Page 1 takes the response's row list itself as goods; later pages append to
                    // it, so a second page of 10 rows after 10 gives 20.
                    if (page == 1) {
                        goods = goodsBean.data.rows;
                    } else {
                        goods.addAll(goodsBean.data.rows);
                    }
                    // An empty page switches load-more off until a refresh or a new search
                    // switches it back on; page keeps its advanced value.
                    if (goodsBean.data.rows.size() == 0) {
                        mXListView.setPullLoadEnable(false);
                    }

                    myGoodsListAdapter.setData(goods);
                    // Results replace the history view; an empty first page brings back the
                    // history and the close button.
                    if (goods != null && goods.size() != 0) {
                        tvClose.setVisibility(View.GONE);
                        mFlowLayout.setVisibility(View.GONE);
                        mXListView.setVisibility(View.VISIBLE);
                    } else {
                        tvClose.setVisibility(View.VISIBLE);
                        mFlowLayout.setVisibility(View.VISIBLE);
                        mXListView.setVisibility(View.GONE);
                    }

                } else if (response.body().code == 401) {
                    // The server codes 401 and 403 in the body both send the user to login.
                    goLoginI();
                } else if (response.body().code == 403) {
                    goLoginI();
                } else {
                    // Any other code rolls page back so the next load-more asks for the same page
                    // again: a failed page 3 sets page to 2, and the next load-more requests 3.
                    if (page > 1) {
                        page = page - 1;
                    }
                    MyToast.showToast(response.body().message, getActivity());
                }
            }

            @Override
            public void onError(Response<GoodsBean> response) {
                // The superclass handler runs first, then the indicators are stopped and page is
                // rolled back as in onSuccess.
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
                // Here the HTTP status code decides the login redirect, not the code field in the
                // body.
                if (response.code() == 401) {
                    goLoginI();
                } else if (response.code() == 403) {
                    goLoginI();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // The close button goes back and also finishes the activity.
                onBackPressed();
                finish();
                break;
            case R.id.tv_del:
                // Clearing history empties the in-memory list and sets the stored "searchList"
                // value to null; historyList itself stays non-null if it existed.
                if (historyList != null) {
                    historyList.clear();
                }
                MyApplication.saveValue("searchList", null);
                try {
                    // A failure while clearing the tags is only logged, so the stored history is
                    // cleared either way.
                    mFlowLayout.cleanTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private String getTime() {
        // Formats the current time as month-day and 24-hour time, using Locale.CHINA.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }
}
