/*
 * Lists the goods of one category taken from the "type" intent extra. The category's name becomes
 * the title, and its id is sent as classifyId with the page to GOODS. Pull-to-refresh resets page
 * to 1, pull-up adds one, and each response replaces or extends goods, which the adapter shows. An
 * empty result shows llNull instead of the list. Tapping an item opens GoodDetailActivity with
 * that row's id.
 */
package com.talneria.onemore.Ui.good;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.MyGoodsListAdapter;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.GoodsBean;
import com.talneria.onemore.Bean.GoodsDailySpecialBean;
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

public class GoodsListActivity extends MyTitleBaseActivity {

    @BindView(R.id.mXListView)
    XListView mXListView;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    /**
     * One-based page sent with each request. onError lowers it after a failed load-more so the
     * same page is asked for again.
     */
    private int page =1;
    /**
     * The adapter shows this list, and the click handler looks up rows by position in it. Page 1
     * replaces it with the server's list object, so later pages are added to that object.
     */
    private List<GoodsBean.DataBean.RowsBean> goods=new ArrayList<>();
    /**
     * Read from the intent in initialize and used straight away, so the extra must be present.
     */
    private GoodsDailySpecialBean.DataBean type;
    private MyGoodsListAdapter myGoodsListAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initialize() {
        super.initialize();
        type = (GoodsDailySpecialBean.DataBean) getIntent().getSerializableExtra("type");
        setTitle(type.name);
        initView();
        initData();
    }

    private void initData() {
        final int sentPage = page;
        OkGo.<GoodsBean>get(HttpContant.GOODS)
                .tag(this)
                .params("page",page)
                .params("classifyId",type.id)
                .execute(new OkgoCallback<GoodsBean>(this, GoodsBean.class) {
                    @Override
                    public void onSuccess(Response<GoodsBean> response) {
                        // a later page that comes after a refresh has started is dropped
                        if (sentPage != page) {
                            return;
                        }
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        GoodsBean bean = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            // Page 1 replaces goods, and any later page is added to the end. For
                            // example, page 1 with 10 rows followed by page 2 with 5 rows gives 15
                            // rows.
                            if (page == 1) {
                                goods=bean.data.rows;
                            } else {
                                goods.addAll(bean.data.rows);
                            }
                            // An empty page shows the no-more toast and turns load-more off until
                            // the next refresh turns it on again.
                            if (bean.data.rows.size() == 0) {
                                MyToast.showToast(getResources().getString(R.string.no_more));
                                mXListView.setPullLoadEnable(false);
                            }
                            myGoodsListAdapter.setData(goods);
                            // Switches between the empty view and the list, depending on whether
                            // goods ended up null or empty.
                            if (goods == null || goods.size() == 0) {
                                llNull.setVisibility(View.VISIBLE);
                                mXListView.setVisibility(View.GONE);
                            } else {
                                llNull.setVisibility(View.GONE);
                                mXListView.setVisibility(View.VISIBLE);
                            }
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code ==  403) {
                            goLoginI();
                        }else {
                            MyToast.showToast(response.body().message,GoodsListActivity.this.getActivity());
                        }

                    }

                    @Override
                    public void onError(Response<GoodsBean> response) {
                        super.onError(response);
                        GoodsListActivity.this.dialogLoading.cancelDialog();
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        // Rolls back the page raised by onLoadMore. For example, if page 2 fails,
                        // page becomes 1, so the next pull-up asks for page 2 again.
                        if (page > 1) {
                            page = page - 1;
                        }
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message,GoodsListActivity.this.getActivity());
                        }
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }


                    }
                });
    }

    private void initView() {
        mXListView.setPullRefreshEnable(true);
        // Unlike the coupon lists, load-more is on from the start, because the first page has not
        // yet shown whether more exist.
        mXListView.setPullLoadEnable(true);
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mXListView.setPullLoadEnable(true);
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                initData();
            }
        });
        myGoodsListAdapter = new MyGoodsListAdapter(this,null);
        mXListView.setAdapter(myGoodsListAdapter);
        myGoodsListAdapter.setListener(new MyGoodsListAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                Intent intent=new Intent(GoodsListActivity.this,GoodDetailActivity.class);
                // position indexes goods, which is the same list last passed to the adapter, so it
                // points at the tapped row.
                intent.putExtra("id",goods.get(position).id);
                startActivity(intent);
            }
        });
    }


    /**
     * Formats the current time as month-day hour:minute in the China locale for the list's
     * last-refresh label.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }
}
