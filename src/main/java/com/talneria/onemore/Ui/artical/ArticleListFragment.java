/*
 * Shows a paged list of articles for one category, either as one column or as a two-column grid,
 * with native express ads placed between pages. initialize reads the category id and the layout
 * from the fragment arguments, builds the adapter and the scroll handlers in initView, and fetches
 * page 1 through initData. Pull-to-refresh goes back to page 1 and fetches. Load-more raises the
 * page, asks the ad SDK for one ad, and fetches from inside the ad callback. Every row lives in
 * the single beans list, which the active adapter receives by reference through setData and which
 * an ad dislike shrinks by position.
 */
package com.talneria.onemore.Ui.artical;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.talneria.onemore.Base.BaseFragment;
import com.talneria.onemore.Bean.ArticleBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.DislikeDialog;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideImageLoader;
import com.talneria.onemore.Utils.GlideUtil;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.Widget.CustomShapeImageView;
import com.talneria.onemore.Widget.YRecycleview;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.config.TTAdManagerHolder;
import com.umeng.analytics.MobclickAgent;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the articles of one category, 8 per request. Layout 0 gives a single-column list backed by
 * MyAdapter; any other layout gives a two-column staggered grid backed by MyAdapterI. Each
 * load-more first requests one native express ad, appends it as a row when one comes, then fetches
 * the next page.
 */
public class ArticleListFragment extends BaseFragment {
    @BindView(R.id.mYRecycleview)
    YRecycleview mYRecycleview;
    /**
     * Back-to-top button. It appears when scrolling stops away from the start, hides while the
     * user drags, and hides again when tapped.
     */
    @BindView(R.id.iv_top)
    ImageView ivTop;
    Unbinder unbinder;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Used only by the linear layout manager of layout 0.
     */
    private int mScrollOrientation = LinearLayoutManager.VERTICAL;
    /**
     * Data from the last response with code 200; banners and cookArticles are read from it.
     */
    private ArticleBean.DataBean data;
    /**
     * Rows for whichever adapter is active. Articles, recommendation rows (coverLayout 3) and ad
     * rows (coverLayout 4) share this one list. After setData the adapter holds this same object,
     * so rows added here later show on the next notify.
     */
    private List<ArticleBean.DataBean.RowsBean> beans;
    private MyAdapter myAdapter;
    private MyAdapterI myAdapter1;
    /**
     * Starts at 1. Refresh resets it to 1, and load-more increments it before the ad request, so
     * initData always asks for the current value. A load-more that fails takes it back.
     */
    private int page = 1;
    /**
     * Category id from the arguments, -1 when absent; it is sent as categoryId.
     */
    private int id;
    /**
     * Layout from the arguments, -1 when absent. initView treats 0 as the list and any other value
     * as the grid, while initData tests for 1 to choose the grid branch.
     */
    private int layout;
    private TTAdNative mTTAdNative;
    /**
     * Screen width in pixels, read once in initialize and used only to size ads in the list
     * layout.
     */
    private int width;
    /**
     * Set on the first download-progress callback of a download-type ad; nothing in this class
     * resets it.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    protected int getContentView() {
        return R.layout.fragment_article_list;
    }

    /**
     * Setup runs in this order: analytics, arguments, screen width, ad client, then views and the
     * first page. initView must come before initData because the response handler writes into the
     * adapter that initView creates.
     */
    @Override
    protected void initialize() {
        super.initialize();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        Bundle arguments = getArguments();
        id = arguments.getInt("id", -1);
        layout = arguments.getInt("layout", -1);

        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
         width = outMetrics.widthPixels;

        //step2:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
        initView();
        initData();
    }

    /**
     * Requests page `page` of the category with pageSize 8. Load-more calls this once the ad
     * request has answered, with or without an ad, and refresh calls it directly.
     */
    private void initData() {
        GetRequest<ArticleBean> request = OkGo.<ArticleBean>get(HttpContant.ARTICLE)
                .tag(this)
                .params("categoryId", id)
                .params("page", page)
                .params("pageSize", 8);
        // The response handler runs once per request. Only code 200 changes the rows. Codes 401
        // and 403 go to login without changing page. Any other code shows the server message and
        // steps the page back.
        request.execute(new OkgoCallback<ArticleBean>(getActivity(), ArticleBean.class) {
            @Override
            public void onSuccess(Response<ArticleBean> response) {
                // Both spinners stop before any check, so they end even when the body is missing
                // or the code reports an error.
                mYRecycleview.setloadMoreComplete();
                mYRecycleview.setReFreshComplete();

                if (response.body() == null) {
                    MyToast.showToast("请求失败");
                    return;

                }
                if (response.body().code == 200) {

                    data = response.body().data;
                    if (layout == 1) {

                        // Page 1 takes the server's list object itself. Later pages append to it;
                        // a later page that finds no list (page 1 failed) starts it.
                        if (page == 1 || beans == null) {
                            beans = data.articles.rows;
                        } else {
                            beans.addAll(data.articles.rows);
                        }

                        myAdapter1.setData(beans);
                    } else {
                        if (page == 1 || beans == null) {
                            beans = data.articles.rows;
                        } else {
                            beans.addAll(data.articles.rows);
                        }
                        // In the list layout, when the response carries recommended articles, one
                        // extra row of coverLayout 3 holding all of them follows this page's
                        // articles. For example, 8 articles and 2 recommendations add 9 rows.
                        if (data.cookArticles != null && data.cookArticles.size() > 0) {
                            ArticleBean.DataBean.RowsBean rowsBean = new ArticleBean.DataBean.RowsBean();
                            rowsBean.coverLayout = 3;
                            rowsBean.cookArticles.addAll(data.cookArticles);

                            beans.add(rowsBean);

                        }

                        myAdapter.setData(beans);
                    }
                    // Banners are drawn only by MyAdapter, on the row at position 0; the grid has
                    // no MyAdapter and leaves them out.
                    if (myAdapter != null && data.banners != null && data.banners.size() > 0) {
                        myAdapter.setBanner(data.banners);
                    }
                    // An empty or missing page turns load-more off. Only onRefresh turns it back
                    // on.
                    if (!(data.articles.rows != null && data.articles.rows.size() != 0)) {
                        mYRecycleview.setLoadMoreEnabled(false);
                    }
                } else if (response.body().code == 401) {
                    goLoginI();

                } else if (response.body().code == 403) {
                    goLoginI();
                } else {
                    MyToast.showToast(response.body().message, getActivity());
                    // Undoes the increment made in onLoadMore, so the next load-more asks for the
                    // same page again. Page 1 is left unchanged.
                    if (page > 1) {
                        page = page - 1;
                    }
                }
            }

            @Override
            public void onError(Response<ArticleBean> response) {
                super.onError(response);
                mYRecycleview.setloadMoreComplete();
                mYRecycleview.setReFreshComplete();
                if (page > 1) {
                    page = page - 1;
                }

                if (response.body() != null) {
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


    /**
     * Picks the layout manager and adapter from layout, then sets up refresh, load-more, the
     * back-to-top button and its visibility rules. Both adapters start with null data, so they
     * report 0 items until the first response arrives.
     */
    private void initView() {

        RecyclerView.LayoutManager layoutManager;
        if (layout == 0) {
            layoutManager = new LinearLayoutManager(getContext(), mScrollOrientation, false);


            myAdapter = new MyAdapter(null, getContext());
            mYRecycleview.setAdapter(myAdapter);
        } else {
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // The grid gets padding only on the left and top, in pixels.
            mYRecycleview.setPadding(20, 20, 0, 0);
            myAdapter1 = new MyAdapterI(null, getContext());
            mYRecycleview.setAdapter(myAdapter1);
        }
        mYRecycleview.setLayoutManager(layoutManager);
        mYRecycleview.setReFreshEnabled(true);
        mYRecycleview.setLoadMoreEnabled(true);
        mYRecycleview.setRefreshAndLoadMoreListener(new YRecycleview.OnRefreshAndLoadMoreListener() {

            // Logs one refresh event to each analytics service, restarts at page 1, and turns
            // load-more back on in case an empty page switched it off.
            public void onRefresh() {
                Map m = new HashMap();
                m.put("count", 1);
                MobclickAgent.onEventObject(getActivity(), "news_renew", m);
                Bundle bundle = new Bundle();
                bundle.putInt("count", 1);
                mFirebaseAnalytics.logEvent("news_renew", bundle);
                page = 1;
                mYRecycleview.setLoadMoreEnabled(true);
                initData();

            }

            // The page is bumped before the ad request. The fetch itself runs from the ad
            // listener, after any ad row has been appended.
            public void onLoadMore() {
                page = page + 1;
                loadExpressAd();

            }
        });
        mYRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // In the list layout, the button hides at rest only when row 0 is the first
                // visible row.
                if (layout == 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        if (firstVisiblePosition == 0) {
                            ivTop.setVisibility(View.GONE);
                        } else {
                            ivTop.setVisibility(View.VISIBLE);
                        }

                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        ivTop.setVisibility(View.GONE);
                    }
                } else {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

                    // In the grid layout, the first span's first visible position decides. At
                    // rest, a position of 8 or less hides the button and 9 or more shows it.
                    try {
                        int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                            if (firstVisibleItemPositions[0] <= 8) {
                                ivTop.setVisibility(View.GONE);
                            } else {
                                ivTop.setVisibility(View.VISIBLE);
                            }

                        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            ivTop.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        // Jumps to the top at once, without animation, and hides the button.
        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mYRecycleview.scrollToPosition(0);
                ivTop.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills the annotated fields from the view the base class returns. The
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * 加载广告
     */
    private void loadExpressAd() {

        // The ad size depends on the layout. Grid cards ask for 160 by 120. The list asks for the
        // screen width converted by StringUtil.px2sp, minus 30, by 200; for example, a converted
        // width of 360 gives 330 by 200.
        float expressViewHeight = 120;
        float expressViewWidth = 160;
        if (layout == 0) {
            expressViewWidth = StringUtil.px2sp(getContext(), width) - 30;
            expressViewHeight = 200;
        }
        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        //step4:请求广告，加载到广告后加入列表并渲染
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            // A failed ad request still fetches the page, so the ad does not hold up paging.
            @Override
            public void onError(int code, String message) {
                initData();
            }


            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // With no ad, nothing is appended; the page is requested all the same.
                if (list == null || list.size() == 0) {
                    initData();
                    return;
                }
                // Only the first ad is used, and setAdCount(1) requests just one.
                TTNativeExpressAd ttNativeExpressAd = list.get(0);

                ArticleBean.DataBean.RowsBean rowsBean = new ArticleBean.DataBean.RowsBean();
                rowsBean.coverLayout = 4;
                rowsBean.ad = ttNativeExpressAd;
                // The ad row goes to the end of the current rows, before the next page arrives, so
                // it sits between two pages (or starts the list when page 1 failed). It becomes
                // visible when the following setData notifies the adapter.
                if (beans == null) {
                    beans = new ArrayList<>();
                }
                beans.add(rowsBean);


                // Clicks and impressions are each logged once to both analytics services. The
                // render callbacks do nothing.
                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Map m = new HashMap();
                        m.put("count", 1);
                        MobclickAgent.onEventObject(getActivity(), "adsclick_Native", m);
                        Bundle bundle = new Bundle();
                        bundle.putInt("count", 1);
                        mFirebaseAnalytics.logEvent("adsclick_Native", bundle);

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Map m = new HashMap();
                        m.put("count", 1);
                        MobclickAgent.onEventObject(getActivity(), "adsview_Native", m);
                        Bundle bundle = new Bundle();
                        bundle.putInt("count", 1);
                        mFirebaseAnalytics.logEvent("adsview_Native", bundle);

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                    }
                });


                // render starts the SDK's template rendering. The page request goes out right
                // after, without waiting for rendering to finish.
                ttNativeExpressAd.render();
                initData();

            }
        });
    }

    /**
     * Called by both adapters when they bind an ad row, with that row's position. It always sets
     * up the dislike callback. Only ads whose interaction type is 4 also get a download listener,
     * and of that listener only onDownloadActive does anything.
     */
    private void bindAdListener(TTNativeExpressAd ad, final FrameLayout mExpressContainer, int position) {
        bindDislike(mExpressContainer, ad, false, position);

        // 只有下载类广告需要下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }

    /**
     * With customize true, it shows a DislikeDialog built from the ad's filter words, and skips
     * ads that have none; otherwise it uses the SDK's default dislike UI. In both cases, choosing
     * a reason empties the container, removes the row at the position captured at bind time, and
     * redraws the whole active adapter. bindAdListener passes false, so this class only uses the
     * default branch.
     */
    private void bindDislike(final FrameLayout mExpressContainer, TTNativeExpressAd ad, boolean customize, int position) {

        if (customize) {
            //使用自定义对话框
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(getContext(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();
                    beans.remove(position);
                    if (layout == 0) {
                        myAdapter.notifyDataSetChanged();
                    } else {
                        myAdapter1.notifyDataSetChanged();
                    }


                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认个性化模板中的Dislike展示样式
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int index, String value) {
                mExpressContainer.removeAllViews();
                // position comes from the bind that registered this callback. Removing it moves
                // every later row up by one index.
                beans.remove(position);
                if (layout == 0) {
                    myAdapter.notifyDataSetChanged();
                } else {
                    myAdapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Single-column adapter. Every row inflates the same layout, which holds all variants, and
     * binding shows only the section that matches the row's coverLayout. Row 0 can also carry the
     * banner carousel.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {
        private List<ArticleBean.DataBean.RowsBean> data = new ArrayList<>();
        private Context context;
        private final LayoutInflater inflater;
        private Drawable drawable, drawable1, drawable2;
        /**
         * Banner images from the response; only row 0 draws them.
         */
        private List<ArticleBean.DataBean.BannersBean> banner;


        /**
         * data may be null, in which case getItemCount reports 0 until setData is called.
         */
        public MyAdapter(List<ArticleBean.DataBean.RowsBean> data, Context context) {
            this.data = data;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            drawable = getActivity().getResources().getDrawable(R.mipmap.pr_shijian);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            drawable1 = getActivity().getResources().getDrawable(R.mipmap.pr_guanzhu);
            // Both follow icons take the bounds of the first icon, so all three are drawn at its
            // size.
            drawable1.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            drawable2 = getActivity().getResources().getDrawable(R.mipmap.pr_guanzhu1);

            drawable2.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        /**
         * Redraws every row, not just row 0.
         */
        public void setBanner(List<ArticleBean.DataBean.BannersBean> banners) {
            this.banner = banners;
            notifyDataSetChanged();
        }

        /**
         * Keeps the given list itself, not a copy, so later changes to the fragment's beans appear
         * on the next notify.
         */
        public void setData(List<ArticleBean.DataBean.RowsBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Inflated once per view type. Because getItemViewType returns the position, each position
         * gets its own holder.
         */
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_my_article, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        public void onBindViewHolder(MyHolder holder, final int position) {
            final ArticleBean.DataBean.RowsBean rowsBean = data.get(position);


            // Every section starts hidden, so only the one matching coverLayout shows, even when a
            // holder is rebound after a refresh has replaced the data at its position.
            holder.llNullPicture.setVisibility(View.GONE);
            holder.llBig.setVisibility(View.GONE);
            holder.rl1.setVisibility(View.GONE);
            holder.llThreePic.setVisibility(View.GONE);
            holder.llPr.setVisibility(View.GONE);
            holder.fl_guanggao.setVisibility(View.GONE);

            holder.banner.setVisibility(View.GONE);

            // Banners appear only on row 0, and only when the response had any. The loop collects
            // each banner's imgUrl in order.
            if (position == 0) {
                if (banner != null && banner.size() > 0) {
                    holder.banner.setVisibility(View.VISIBLE);
                    holder.banner.setImageLoader(new GlideImageLoader());

                    List<String> bannerUrls = new ArrayList<>();
                    for (int i = 0; i < banner.size(); i++) {
                        bannerUrls.add(banner.get(i).imgUrl);
                    }
                    holder.banner.setViewUrls(bannerUrls);
                    holder.banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int index) {

                        }
                    });
                }
            }

            // coverLayout selects the section: -1 is text only, 0 is llBig, 1 is rl1, 2 is the
            // three-picture row, 3 is the recommended pair, and 4 is an ad. imgUrls is
            // comma-separated, and layouts 0 and 1 show only its first entry.
            if (rowsBean.coverLayout == -1) {
                holder.llNullPicture.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(rowsBean.title);
                // The subtitle is the source, a space, then the read count followed by 阅读; for
                // example, source "Daily" and 120 reads give "Daily 120阅读".
                holder.tvText.setText(rowsBean.source + " " + rowsBean.readCount + "阅读");

            } else if (rowsBean.coverLayout == 0) {
                String[] split = rowsBean.imgUrls.split(",");
                holder.llBig.setVisibility(View.VISIBLE);
                holder.tvTitle3.setText(rowsBean.title);
                holder.tvText3.setText(rowsBean.source + " " + rowsBean.readCount + "阅读");
                try {
                    GlideUtil.setGlideImg(context, split[0], holder.ivPicBig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (rowsBean.coverLayout == 1) {
                String[] split = rowsBean.imgUrls.split(",");
                holder.rl1.setVisibility(View.VISIBLE);
                holder.tvTitle2.setText(rowsBean.title);
                holder.tvText2.setText(rowsBean.source + " " + rowsBean.readCount + "阅读");
                try {
                    GlideUtil.setGlideImg(context, split[0], holder.iv4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (rowsBean.coverLayout == 2) {
                String[] split = rowsBean.imgUrls.split(",");
                holder.llThreePic.setVisibility(View.VISIBLE);
                holder.tvTitle1.setText(rowsBean.title);
                holder.tvText1.setText(rowsBean.source + " " + rowsBean.readCount + "阅读");
                // Loads up to three images. With "a,b", iv1 and iv2 load and iv3 is left
                // untouched. With a single URL, split[1] throws after iv1 has loaded, and the
                // exception is caught.
                try {
                    GlideUtil.setGlideImg(context, split[0], holder.iv1);
                    GlideUtil.setGlideImg(context, split[1], holder.iv2);
                    if (split.length > 2) {
                        GlideUtil.setGlideImg(context, split[2], holder.iv3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (rowsBean.coverLayout == 3) {
                holder.llPr.setVisibility(View.VISIBLE);
                try {
                    List<ArticleBean.DataBean.RowsBean> cookArticles = rowsBean.cookArticles;

                    // Two or more recommendations fill both halves from the first two entries, and
                    // any extras are ignored. Exactly one recommendation hides the second half. An
                    // empty list throws at get(0) and is caught, leaving the section visible but
                    // not filled.
                    if (cookArticles.size() > 1) {
                        holder.rlPr1.setVisibility(View.VISIBLE);
                        holder.rlPr2.setVisibility(View.VISIBLE);

                        String[] split = cookArticles.get(0).imgUrls.split(",");
                        String[] split1 = cookArticles.get(1).imgUrls.split(",");
                        holder.tvPrName1.setText(cookArticles.get(0).title);
                        holder.tvPrText1.setText(cookArticles.get(0).description);
                        holder.tvPrTime1.setText(cookArticles.get(0).tag);
                        GlideUtil.setGlideImg(context, split[0], holder.ivPr1);
                        // The left icon is always the time icon. The right icon is drawable2 when
                        // the article is liked and drawable1 otherwise.
                        if (cookArticles.get(0).like) {
                            holder.tvPrTime1.setCompoundDrawables(drawable, null, drawable2, null);
                        } else {
                            holder.tvPrTime1.setCompoundDrawables(drawable, null, drawable1, null);
                        }

                        holder.tvPrName2.setText(cookArticles.get(1).title);
                        holder.tvPrText2.setText(cookArticles.get(1).description);
                        holder.tvPrTime2.setText(cookArticles.get(1).tag);
                        GlideUtil.setGlideImg(context, split1[0], holder.ivPr2);
                        if (cookArticles.get(1).like) {
                            holder.tvPrTime2.setCompoundDrawables(drawable, null, drawable2, null);
                        } else {
                            holder.tvPrTime2.setCompoundDrawables(drawable, null, drawable1, null);
                        }

                    } else {

                        holder.rlPr1.setVisibility(View.VISIBLE);
                        holder.rlPr2.setVisibility(View.GONE);

                        String[] split = cookArticles.get(0).imgUrls.split(",");
                        if (cookArticles.get(0).like) {
                            holder.tvPrTime1.setCompoundDrawables(drawable, null, drawable2, null);
                        } else {
                            holder.tvPrTime1.setCompoundDrawables(drawable, null, drawable1, null);
                        }

                        holder.tvPrName1.setText(cookArticles.get(0).title);
                        holder.tvPrText1.setText(cookArticles.get(0).description);
                        holder.tvPrTime1.setText(cookArticles.get(0).tag);
                        GlideUtil.setGlideImg(context, split[0], holder.ivPr1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (rowsBean.coverLayout == 4) {
                // For an ad row, the express view is added only when it has no parent; Android
                // allows one parent per view, so addView would throw otherwise. If the view is
                // already attached, the container is left as it is.
                holder.fl_guanggao.setVisibility(View.VISIBLE);

                bindAdListener(rowsBean.ad, holder.fl_guanggao, position);
                //获取广告view
                View expressAdView = rowsBean.ad.getExpressAdView();
                if (expressAdView != null && expressAdView.getParent() == null) {
                    holder.fl_guanggao.removeAllViews();

                    holder.fl_guanggao.addView(expressAdView);
                }


            }
            // Tapping the row opens the article detail for the row's id; ad rows ignore the tap.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rowsBean.coverLayout == 4) {

                    } else {
                        Intent intent = new Intent(context, ArticleDetailActivity.class);
                        intent.putExtra("id", rowsBean.id);
                        context.startActivity(intent);
                    }
                }
            });

            // Each half of a recommendation row opens its own article. A tap whose entry is
            // missing throws inside the try and is ignored.
            holder.rlPr1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (rowsBean.coverLayout == 4) {

                        } else {
                            Intent intent = new Intent(context, ArticleDetailActivity.class);
                            intent.putExtra("id", rowsBean.cookArticles.get(0).id);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.rlPr2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (rowsBean.coverLayout == 4) {

                        } else {
                            Intent intent = new Intent(context, ArticleDetailActivity.class);
                            intent.putExtra("id", rowsBean.cookArticles.get(1).id);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (data == null)
                return 0;
            return data.size();
        }

        /**
         * Giving each position its own type means a holder is only ever reused for the same
         * position, at the cost of one inflation per position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_text)
            TextView tvText;
            @BindView(R.id.ll_null_picture)
            LinearLayout llNullPicture;
            @BindView(R.id.tv_title1)
            TextView tvTitle1;
            @BindView(R.id.iv_1)
            ImageView iv1;
            @BindView(R.id.iv_2)
            ImageView iv2;
            @BindView(R.id.iv_3)
            ImageView iv3;
            @BindView(R.id.tv_text1)
            TextView tvText1;
            @BindView(R.id.ll_three_pic)
            LinearLayout llThreePic;
            @BindView(R.id.iv_4)
            ImageView iv4;
            @BindView(R.id.tv_title2)
            TextView tvTitle2;
            @BindView(R.id.tv_text2)
            TextView tvText2;
            @BindView(R.id.rl_1)
            RelativeLayout rl1;
            @BindView(R.id.tv_title3)
            TextView tvTitle3;
            @BindView(R.id.iv_pic_big)
            ImageView ivPicBig;
            @BindView(R.id.tv_text3)
            TextView tvText3;
            @BindView(R.id.ll_big)
            LinearLayout llBig;

            @BindView(R.id.ll)
            LinearLayout ll;
            @BindView(R.id.iv_pr_1)
            CustomShapeImageView ivPr1;
            @BindView(R.id.rl_pr_1111)
            RelativeLayout rlPr1111;
            @BindView(R.id.tv_pr_name1)
            TextView tvPrName1;
            @BindView(R.id.tv_pr_text1)
            TextView tvPrText1;
            @BindView(R.id.tv_pr_time1)
            TextView tvPrTime1;
            @BindView(R.id.rl_pr_1)
            RelativeLayout rlPr1;
            @BindView(R.id.iv_pr_2)
            CustomShapeImageView ivPr2;
            @BindView(R.id.rl_pr_222222)
            RelativeLayout rlPr222222;
            @BindView(R.id.tv_pr_name2)
            TextView tvPrName2;
            @BindView(R.id.tv_pr_text2)
            TextView tvPrText2;
            @BindView(R.id.tv_pr_time2)
            TextView tvPrTime2;
            @BindView(R.id.rl_pr_2)
            RelativeLayout rlPr2;

            @BindView(R.id.ll_pr)
            LinearLayout llPr;

            @BindView(R.id.fl_guanggao)
            FrameLayout fl_guanggao;

            @BindView(R.id.banner)
            BannerLayout banner;


            MyHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Grid adapter. Each card is either an ad (coverLayout 4) or an article card showing a
     * picture, title, description and tag. Every card is sized to half the screen less margins.
     */
    public class MyAdapterI extends RecyclerView.Adapter<MyAdapterI.MyHolder> {
        private List<ArticleBean.DataBean.RowsBean> data = new ArrayList<>();
        private Context context;
        private final LayoutInflater inflater;
        private Drawable drawable, drawable1, drawable2;
        /**
         * Screen width in pixels, read once when the adapter is created.
         */
        private final int screenWidth;


        public MyAdapterI(List<ArticleBean.DataBean.RowsBean> data, Context context) {
            this.data = data;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            drawable = getActivity().getResources().getDrawable(R.mipmap.pr_shijian);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            drawable1 = getActivity().getResources().getDrawable(R.mipmap.pr_guanzhu);
            drawable1.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());


            drawable2 = getActivity().getResources().getDrawable(R.mipmap.pr_guanzhu1);

            drawable2.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        }


        public void setData(List<ArticleBean.DataBean.RowsBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }


        /**
         * Converts dp to pixels by the display density and truncates the result. For example,
         * density 2.75 and 30 dp give 82.
         */
        private int dp2px(int dp) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale);
        }


        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_my_article_i, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        public void onBindViewHolder(MyHolder holder, final int position) {
            final ArticleBean.DataBean.RowsBean rowsBean = data.get(position);

            holder.rlPr1.setVisibility(View.GONE);
            holder.fl_guanggao.setVisibility(View.GONE);


            // The card width is half of the screen less 30 dp. For example, 1080 px at density 3
            // gives (1080 - 90) / 2 = 495 px.
            ViewGroup.LayoutParams layoutParams = holder.ll.getLayoutParams();
            layoutParams.width = (screenWidth - dp2px(30)) / 2;
            holder.ll.setLayoutParams(layoutParams);

            // Ad cards are bound the same way as in the list: listeners first, then the express
            // view only if it has no parent yet.
            if (rowsBean.coverLayout == 4) {
                holder.fl_guanggao.setVisibility(View.VISIBLE);

                bindAdListener(rowsBean.ad, holder.fl_guanggao, position);
                //获取广告view
                View expressAdView = rowsBean.ad.getExpressAdView();
                if (expressAdView != null && expressAdView.getParent() == null) {

                    holder.fl_guanggao.removeAllViews();

                    holder.fl_guanggao.addView(expressAdView);
                }


            } else {
                holder.rlPr1.setVisibility(View.VISIBLE);

                // When StringUtil.isEmpty reports imgUrls empty, rlPr1 is shown without its texts,
                // icon or picture being set; all of those are filled only when there is a URL.
                if (!StringUtil.isEmpty(rowsBean.imgUrls)) {
                    String[] split = rowsBean.imgUrls.split(",");

                    if (rowsBean.like) {
                        holder.tvPrTime1.setCompoundDrawables(drawable, null, drawable2, null);
                    } else {
                        holder.tvPrTime1.setCompoundDrawables(drawable, null, drawable1, null);
                    }
                    holder.tvPrName1.setText(rowsBean.title);
                    holder.tvPrText1.setText(rowsBean.description);
                    holder.tvPrTime1.setText(rowsBean.tag);
                    try {
                        GlideUtil.setGlideImg(context, split[0], holder.ivPr1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Tapping the card opens the detail for the row's id, except on ad cards.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rowsBean.coverLayout == 4) {
                    } else {
                        Intent intent = new Intent(context, ArticleDetailActivity.class);
                        intent.putExtra("id", rowsBean.id);
                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (data == null)
                return 0;
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // As in the list adapter, one type per position keeps each holder tied to a single
            // position.
            return position;
        }

        public class MyHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_pr_1)
            CustomShapeImageView ivPr1;
            @BindView(R.id.tv_pr_name1)
            TextView tvPrName1;
            @BindView(R.id.tv_pr_text1)
            TextView tvPrText1;
            @BindView(R.id.tv_pr_time1)
            TextView tvPrTime1;
            @BindView(R.id.rl_pr_1)
            RelativeLayout rlPr1;

            @BindView(R.id.fl_guanggao)
            FrameLayout fl_guanggao;
            @BindView(R.id.ll)
            LinearLayout ll;


            MyHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
