/*
 * Shows one article, picked by the id in the launching Intent, as a web page with a linked product
 * card, recommended articles, a comment list and two express ads. From the page it can collect the
 * article, share it, and add, like or delete comments. initialize wires the views and requests the
 * detail, setData loads the article link, and the WebView's page-finished callback then requests
 * comments, recommendations and both ads. The field data gates collect, share and the product
 * link; commentList is read and changed by the comment calls; mTTAd tells the banner apart from
 * the feed ad. Server codes 401 and 403 lead to login in every request.
 */
package com.talneria.onemore.Ui.artical;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dalong.dialoglib.BottomDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.talneria.onemore.Adapter.ArticleCommentAdapter;
import com.talneria.onemore.Adapter.ArticleRecommendAdapter;
import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.Bean.ArticleCommentListBean;
import com.talneria.onemore.Bean.ArticleDetailBean;
import com.talneria.onemore.Bean.ArticleRecommendListBean;
import com.talneria.onemore.Bean.CommentSendBean;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.DelDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.good.GoodDetailActivity;
import com.talneria.onemore.Ui.popupWindow.SharePopupWindow;
import com.talneria.onemore.Utils.GlideUtil;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.Widget.MyLinearLayout;
import com.talneria.onemore.Widget.MyListView;
import com.talneria.onemore.Widget.NoScrollWebView;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.config.TTAdManagerHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.webVArticle)
    NoScrollWebView webVArticle;
    @BindView(R.id.sl)
    ScrollView sl;
    @BindView(R.id.iv_good_pic)
    ImageView ivGoodPic;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_good_text)
    TextView tvGoodText;
    @BindView(R.id.tv_good_price)
    TextView tvGoodPrice;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;
    @BindView(R.id.mMyListView)
    MyListView mMyListView;
    @BindView(R.id.mMyListView1)
    MyListView mMyListView1;
    @BindView(R.id.iv_guanzhu)
    ImageView ivGuanzhu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.mFrameLayout1)
    FrameLayout mFrameLayout1;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_pingluan)
    TextView tvPingluan;
    /**
     * id is the article id from the Intent and goes into every article and comment URL; page is
     * sent as the page parameter of the comment request and starts at 1.
     */
    private int id, page = 1;
    /**
     * Null until the detail request succeeds; collect, share, the product click and the comment
     * refresh in onResume all check it first.
     */
    private ArticleDetailBean.DataBean data;
    private ArticleRecommendAdapter articleRecommendAdapter;
    private ArticleCommentAdapter articleCommentAdapter;
    /**
     * Replaced on each recommendation response; item clicks index into it by list position, so it
     * must line up with what the adapter shows.
     */
    private List<ArticleRecommendListBean.DataBean> articleRecommendlist;
    /**
     * Rows of the latest comment response; delComment, commentLike and sendComment change it by
     * position or by appending, then call notifyDataSetChanged on the comment adapter.
     */
    private List<ArticleCommentListBean.DataBean.RowsBean> commentList;
    private TextView tv_submit;
    private MyLinearLayout activityRootView;
    private EditText mEditText;
    private SharePopupWindow sharePopupWindow;

    private BottomDialog commentDialog;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Trimmed text of the comment box, set by the submit click and read by sendComment.
     */
    private String content;
    /**
     * Screen width in pixels from initialize, used to size both ad slots.
     */
    private int width;
    private TTAdNative mTTAdNative;
    private TTAdNative mTTAdNative1;
    /**
     * The banner ad; ad callbacks compare an ad with this field to tell it from mTTAd1, the feed
     * ad, and to pick mFrameLayout over mFrameLayout1.
     */
    private TTNativeExpressAd mTTAd;
    private TTNativeExpressAd mTTAd1;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set to true on the first download progress callback and not reset anywhere in this class.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already set while the base class's
        // onCreate runs.
        isHideTitle = true;//是否隐藏标题栏
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from CommentActivity or from login, records a news_view
        // event with count 1 in both analytics SDKs.
        Map<String, Object> map1 = new HashMap<>();
        map1.put("count", 1);
        MobclickAgent.onEventObject(ArticleDetailActivity.this, "news_view", map1);

        Bundle params1 = new Bundle();
        params1.putInt("count", 1);
        // Relies on initialize() having set mFirebaseAnalytics before the first resume.
        mFirebaseAnalytics.logEvent("news_view", params1);
        // On the first resume the detail has not arrived yet, so comments load later from
        // onPageFinished; on later resumes data is set and the comments are fetched again, picking
        // up changes made on another screen.
        if (data != null) {
            getComment();
        }
    }

    /**
     * 初始化
     */
    @Override
    protected void initialize() {
        super.initialize();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        isNeedLoading = true;
        // Falls back to -1 when the extra is absent, and that value then goes into the detail URL
        // unchanged.
        id = getIntent().getIntExtra("id", -1);


        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Physical width in pixels; each ad slot converts it with StringUtil.px2sp and subtracts
        // 30 to get its accepted width.
        width = outMetrics.widthPixels;
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Separate TTAdNative instances serve the banner (mTTAdNative) and the feed ad
        // (mTTAdNative1).
        mTTAdNative1 = TTAdManagerHolder.get().createAdNative(this);
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        // initView must run before getArticleDetail so the WebView, its clients and both adapters
        // exist when the response reaches setData.
        initView();
        getArticleDetail();

    }

    /**
     * 获取模板广告
     */
    private void getExpressAd() {
        // Clears any earlier ad view, because onPageFinished calls this again for each page that
        // finishes in the WebView.
        mFrameLayout1.removeAllViews();
        String codeId = "945246684";
        // Asks for a single express ad with height 200 and a width that follows the screen; the
        // rendered view is attached later in bindAdListener's onRenderSuccess, not here.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(StringUtil.px2sp(this, width) - 30, 200)
                .build();
        //请求广告
        mTTAdNative1.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On failure the container is simply left empty.
                mFrameLayout1.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used; since it is not mTTAd, bindAdListener routes its
                // rendered view to mFrameLayout1.
                mTTAd1 = ads.get(0);
                bindAdListener(mTTAd1, 1);
                // The view is added to the screen only once the listener reports onRenderSuccess.
                mTTAd1.render();
            }
        });
    }

    /**
     * 获取Banner模板广告
     */
    private void getBannerExpressAd() {
        // Same flow as getExpressAd but for the banner slot, with height 75 and mFrameLayout as
        // its container.
        mFrameLayout.removeAllViews();
        String codeId = "945246693";//Banner
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求1条广告
                .setExpressViewAcceptedSize(StringUtil.px2sp(this, width) - 30, 75)
                .build();
        //请求广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // 30 * 1000 = 30000 ms, i.e. 30 seconds between banner slides.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // pos 0 makes the click and show callbacks log the banner event names.
                bindAdListener(mTTAd, 0);
                mTTAd.render();
            }
        });
    }

    /**
     * Fetches the recommended article list and gives it to articleRecommendAdapter; it runs 300 ms
     * after each page finishes loading.
     */
    private void getArticleList() {

        OkGo.<ArticleRecommendListBean>get(HttpContant.ARTICLE_RECOMMEND)
                .tag(this)
                .execute(new OkgoCallback<ArticleRecommendListBean>(getActivity(), ArticleRecommendListBean.class) {
                    @Override
                    public void onSuccess(Response<ArticleRecommendListBean> response) {
                        // A null body counts as failure and shows a toast; the same check opens
                        // every success handler in this class.
                        if (null==response.body()){
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // The code field of the body, not the HTTP status, decides the outcome:
                        // 200 applies the data, 401 and 403 go to login, anything else shows the
                        // server message.
                        if (200 == response.body().code) {
                            articleRecommendlist = response.body().data;
                            articleRecommendAdapter.setDate(articleRecommendlist);
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<ArticleRecommendListBean> response) {
                        // After the base handling, the body message is shown if present, and HTTP
                        // 401 or 403 leads to login; other HTTP failures get no extra handling
                        // here.
                        super.onError(response);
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
     * Loads the article by id; on success it stores data and calls setData, which starts the
     * WebView load and through it the rest of the screen's requests.
     */
    private void getArticleDetail() {
        OkGo.<ArticleDetailBean>get(HttpContant.ARTICLE + "/" + id)
                .tag(this)
                .execute(new OkgoCallback<ArticleDetailBean>(this, ArticleDetailBean.class) {
                    @Override
                    public void onSuccess(Response<ArticleDetailBean> response) {
                        if (null==response.body()){
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (200 == response.body().code) {
                            ArticleDetailBean articleDetailBean = response.body();
                            // The only place data is assigned, which unlocks collect, share, the
                            // product link and the refresh in onResume.
                            data = articleDetailBean.data;
                            setData();
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<ArticleDetailBean> response) {
                        super.onError(response);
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
     * Requests comments for this article with articleId and page as query parameters and hands the
     * returned rows to the comment adapter.
     */
    private void getComment() {

        OkGo.<ArticleCommentListBean>get(HttpContant.ARTICLE_COMMENT)
                .tag(this)
                .params("articleId", id)
                .params("page", page)
                .execute(new OkgoCallback<ArticleCommentListBean>(getActivity(), ArticleCommentListBean.class) {
                    @Override
                    public void onSuccess(Response<ArticleCommentListBean> response) {
                        if (null==response.body()){
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (200 == response.body().code) {
                            // This local shadows the data field; only commentList and the adapter
                            // change here.
                            ArticleCommentListBean.DataBean data = response.body().data;
                            // Replaces the list instead of appending, so the adapter shows exactly
                            // the rows of this response.
                            commentList = data.rows;
                            articleCommentAdapter.setData(commentList);
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<ArticleCommentListBean> response) {
                        super.onError(response);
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
     * Fills the category title, web content and product card from data, and expects both data and
     * data.goods to be non-null.
     */
    private void setData() {
        // Once this page finishes, onPageFinished fires the comment, recommendation and ad
        // requests.
        webVArticle.loadUrl(data.link);
        tvTitle.setText(data.categoryName);
        ArticleDetailBean.DataBean.GoodsBean goodsBean = this.data.goods;
        GlideUtil.setGlideImg(this, goodsBean.imgUrl, ivGoodPic);
        tvGoodName.setText(goodsBean.description);
        tvGoodText.setText(goodsBean.descriptionSub);
        // The price string is parsed as a double and shown with two decimals, e.g. "12.5" becomes
        // "¥ 12.50"; a non-numeric price throws NumberFormatException.
        tvGoodPrice.setText("¥ " + String.format("%.2f", Double.valueOf(goodsBean.price)));
        // The icon follows the server's collect flag; collect() flips it when tapped.
        if (data.collect) {
            ivGuanzhu.setBackgroundResource(R.mipmap.pr_guanzhu1);
        } else {
            ivGuanzhu.setBackgroundResource(R.mipmap.good_guanzhu);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        ivBack.setOnClickListener(this);
        tvPingluan.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivGuanzhu.setOnClickListener(this);
        rlGood.setOnClickListener(this);

        // Scrolls to y = 1; the same call repeats on every progress step so the view stays near
        // the top while content grows.
        sl.smoothScrollTo(0, 1);
        // The embedded lists and the product card are made unfocusable so they don't take focus
        // and scroll the ScrollView away from the top when they lay out.
        mMyListView.setFocusable(false);
        mMyListView1.setFocusable(false);
        rlGood.setFocusable(false);
        // Starts with an empty URL; the article link is loaded later by setData.
        webVArticle.loadUrl("");
        WebSettings webSettings = webVArticle.getSettings();
        webSettings.setJavaScriptEnabled(true);  //开启javascript
        webSettings.setDomStorageEnabled(true);  //开启DOM
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置支持缩放
        webSettings.setDisplayZoomControls(false);//不显示放大缩小 设置按钮
        // A cached copy is used whenever one exists, otherwise the network is used.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过js打开新的窗口
        webSettings.setLoadsImagesAutomatically(true);//加载图片
        webSettings.setDefaultTextEncodingName("utf-8");
        // Each navigation stays in this WebView, so links inside the article open here and every
        // page that finishes repeats the requests below.
        webVArticle.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {//页面加载完成执行
                super.onPageFinished(view, url);
                // Comments load at once; the recommendations and both ads follow, each on its own
                // 300 ms delayed post to the main thread.
                getComment();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getArticleList();//获取文章推荐列表
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBannerExpressAd();
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getExpressAd();
                    }
                }, 300);
            }
        });

        webVArticle.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 reveals the product card, both ad containers and both lists; before
                // that, each progress step only scrolls back to the top.
                if (newProgress == 100) {
                    rlGood.setVisibility(View.VISIBLE);
                    mFrameLayout.setVisibility(View.VISIBLE);
                    mFrameLayout1.setVisibility(View.VISIBLE);
                    mMyListView.setVisibility(View.VISIBLE);
                    mMyListView1.setVisibility(View.VISIBLE);
                    sl.smoothScrollTo(0, 1);

                    // 900 ms after full progress the loading dialog from the base class is closed
                    // and the ScrollView is made visible.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogLoading.cancelDialog();
                            sl.setVisibility(View.VISIBLE);
                        }
                    }, 900);
                } else {
                    sl.smoothScrollTo(0, 1);
                }

            }

        });

        // Both adapters start with null data and are filled by getArticleList and getComment.
        articleRecommendAdapter = new ArticleRecommendAdapter(getContext(), null);
        mMyListView.setAdapter(articleRecommendAdapter);
        mMyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id1) {
                // Opens the tapped recommendation in a new instance of this screen and finishes
                // the current one, so the back stack does not grow.
                Intent intent = new Intent(ArticleDetailActivity.this, ArticleDetailActivity.class);
                intent.putExtra("id", articleRecommendlist.get(position).id);
                startActivity(intent);
                finish();
            }
        });
        articleCommentAdapter = new ArticleCommentAdapter(getContext(), null, userInfoBean);
        mMyListView1.setAdapter(articleCommentAdapter);
        articleCommentAdapter.setListener(new ArticleCommentAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                Intent intent = new Intent(ArticleDetailActivity.this, CommentActivity.class);
                // Passes the comment object at that position to CommentActivity.
                intent.putExtra("comment", commentList.get(position));
                startActivity(intent);
            }

            @Override
            public void like(int position, int id, boolean isLike) {

                // Guests go to login instead of liking; isLike is the comment's current state as
                // reported by the adapter.
                if (userInfoBean == null) {
                    goLogin();
                } else {
                    commentLike(position, id, isLike);
                }

            }

            @Override
            public void del(int position, int id) {
                // The comment is deleted only if the user confirms in the dialog.
                DelDialogFragment.show(getSupportFragmentManager(), "确定要删除此条评论么？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean isOnOkDialog) {
                        if (isOnOkDialog) {
                            delComment(position, id);
                        }
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Deletes comment id on the server, then removes the row at position locally; that position
     * must still match commentList when the response arrives.
     */
    private void delComment(int position, int id) {
        OkGo.<ErrorBean>delete(HttpContant.ARTICLE_COMMENT + "/" + id)
                .tag(this)
                .execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        if (null==response.body()){
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (200 == response.body().code) {
                            commentList.remove(position);
                            articleCommentAdapter.notifyDataSetChanged();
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
                        super.onError(response);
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
     * The endpoint depends on the current state: isLiked true posts to cancelLike, false posts to
     * like.
     */
    private void commentLike(int position, int id, boolean isLiked) {

        PostRequest<ErrorBean> postRequest;
        if (isLiked) {
            postRequest = OkGo.post(HttpContant.ARTICLE_COMMENT + "/" + id + "/cancelLike");//取消点赞
        } else {
            postRequest = OkGo.post(HttpContant.ARTICLE_COMMENT + "/" + id + "/like");//点赞
        }
        postRequest.tag(this).execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {
            @Override
            public void onSuccess(Response<ErrorBean> response) {
                if (null==response.body()){
                    MyToast.showToast("请求失败");
                    return;
                }
                if (200 == response.body().code) {
                    // Stores the new state locally instead of fetching again, e.g. isLiked false
                    // plus a 200 reply sets like to true.
                    commentList.get(position).like = !isLiked;
                    articleCommentAdapter.notifyDataSetChanged();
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
                super.onError(response);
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

    @Override
    public void onClick(View v) {
        // The share icon and the share text both open the share popup; the collect icon needs a
        // logged-in user.
        switch (v.getId()) {
            case R.id.iv_share:
            case R.id.tv_share:
                share();
                break;
            case R.id.iv_guanzhu:
                if (userInfoBean == null) {
                    goLogin();
                } else {
                    collect();
                }
                break;
            case R.id.rl_good:
                // The product card does nothing until the detail has loaded.
                if (data == null) {
                    break;
                }
                Intent intent1 = new Intent(this, GoodDetailActivity.class);
                intent1.putExtra("id", data.goods.id);
                startActivity(intent1);
                break;
            case R.id.iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_pingluan:
                showCommentDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a bottom dialog from dialog_comment_view with a dim of 0.6; its views are wired in
     * initViewI when the dialog binds its layout.
     */
    private void showCommentDialog() {
        commentDialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_comment_view)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initViewI(v);
                    }
                }).setDimAmount(0.6f).setCancelOutside(false).setTag("comment");
        commentDialog.show();

    }

    private void initViewI(View view) {
        mEditText = view.findViewById(R.id.et_pingluan);
        tv_submit = view.findViewById(R.id.tv_submit);
        activityRootView = view.findViewById(R.id.activityRootView);
        // commentDialog is already assigned here, because show() is called only after the field is
        // set.
        activityRootView.setBottomDialog(commentDialog);

        // 弹出软键盘
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                // Runs in a post so the edit text is attached before the soft keyboard is asked to
                // open on it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, 0);
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of whitespace counts as empty once trimmed.
                content = mEditText.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    MyToast.showToast(getResources().getString(R.string.input_comment));
                } else {
                    if (userInfoBean == null) {
                        goLogin();
                    } else {
                        // The dialog closes right after the request starts, without waiting for
                        // the reply.
                        sendComment();
                        if (commentDialog != null) {
                            commentDialog.dismiss();
                        }
                    }

                }
            }
        });
    }

    private void sendComment() {
        // Hides the keyboard using the token of tvPingluan's window, and shows the loading dialog
        // until a reply comes back.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tvPingluan.getWindowToken(), 0);
        dialogLoading.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("articleId", id);
        map.put("content", content);

        // The body is the map as JSON, e.g. {"articleId":12,"content":"nice"}.
        PostRequest<CommentSendBean> postRequest1 = OkGo.<CommentSendBean>post(HttpContant.ARTICLE_COMMENT)
                .tag(this)
                .upJson(new Gson().toJson(map));
        postRequest1.execute(new OkgoCallback<CommentSendBean>(getActivity(), CommentSendBean.class) {
            @Override
            public void onSuccess(Response<CommentSendBean> response) {
                // Closed before the null check, so the dialog never stays open after a successful
                // reply.
                dialogLoading.cancelDialog();
                if (null==response.body()){
                    MyToast.showToast("请求失败");
                    return;
                }
                if (200 == response.body().code) {
                    CommentSendBean bean = response.body();
                    // If no comments have loaded yet, a new list is created and given to the
                    // adapter so the appended comment can be shown.
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                        articleCommentAdapter.setData(commentList);
                    }
                    // The comment returned by the server is added at the end, without fetching the
                    // list again.
                    commentList.add(bean.data);
                    articleCommentAdapter.notifyDataSetChanged();
                } else if (response.body().code == 401) {
                    goLoginI();
                } else if (response.body().code == 403) {
                    goLoginI();
                } else {
                    MyToast.showToast(response.body().message, getActivity());
                }
            }

            @Override
            public void onError(Response<CommentSendBean> response) {
                super.onError(response);
                dialogLoading.cancelDialog();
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
     * 关注收藏
     */
    private void collect() {
        if (data == null) {
            return;
        }
        // The icon flips before the request to give instant feedback; data.collect itself changes
        // only on a 200 reply.
        if (data.collect) {
            ivGuanzhu.setBackgroundResource(R.mipmap.good_guanzhu);
        } else {
            ivGuanzhu.setBackgroundResource(R.mipmap.pr_guanzhu1);
        }
        PostRequest<ErrorBean> postRequest;
        if (data.collect) {//取消收藏
            postRequest = OkGo.post(HttpContant.ARTICLE + "/" + id + "/cancelCollect");

        } else {//收藏
            postRequest = OkGo.post(HttpContant.ARTICLE + "/" + id + "/collect");

        }
        postRequest.tag(this).execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {
            @Override
            public void onSuccess(Response<ErrorBean> response) {
                if (null==response.body()){
                    MyToast.showToast("请求失败");
                    return;
                }
                if (200 == response.body().code) {
                    // Toggling the local flag makes the next tap pick the opposite endpoint and
                    // icon.
                    if (data.collect) {
                        data.collect = false;

                    } else {
                        data.collect = true;
                    }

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
                super.onError(response);
                if (response.body() != null) {
                    MyToast.showToast(response.body().message, getActivity());
                }
                // data.collect is unchanged on error, so setting the icon from it undoes the early
                // flip.
                if (data.collect) {
                    ivGuanzhu.setBackgroundResource(R.mipmap.pr_guanzhu1);
                } else {
                    ivGuanzhu.setBackgroundResource(R.mipmap.good_guanzhu);
                }
                if (response.code() == 401) {
                    goLoginI();
                } else if (response.code() == 403) {
                    goLoginI();
                }

            }
        });
    }

    private void share() {

        if (data == null) {
            return;
        }
        sharePopupWindow = new SharePopupWindow(this, new SharePopupWindow.OnOkDialogListener() {
            @Override
            public boolean onDialogClick(int type) {
                // Type codes from SharePopupWindow map to platforms: 1 SinaWeibo, 2 WechatMoments,
                // 3 Wechat, 4 QQ.
                String platformName = null;
                if (1 == type) {
                    platformName = SinaWeibo.NAME;
                }
                if (2 == type) {
                    platformName = WechatMoments.NAME;
                }
                if (3 == type) {
                    platformName = Wechat.NAME;
                }
                if (4 == type) {
                    platformName = QQ.NAME;
                }
                String imgUrl = null;
                // Only the first of the comma-separated image URLs is shared, e.g. "a.jpg,b.jpg"
                // gives "a.jpg"; if imgUrls is empty the image stays null.
                if (!StringUtil.isEmpty(data.imgUrls)) {
                    String[] split = data.imgUrls.split(",");
                    imgUrl = split[0];
                }

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(data.title);
                sp.setText(data.description);
                sp.setImageUrl(imgUrl);
                sp.setUrl(data.link);
                // Shared as a web page that points at the article link, with title and description
                // taken from data.
                sp.setShareType(Platform.SHARE_WEBPAGE);

                Platform platform = ShareSDK.getPlatform(platformName);
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Only a completed share logs news_share with count 1 to both analytics
                        // SDKs; error and cancel do nothing.
                        Map<String, Object> map3 = new HashMap<>();
                        map3.put("count", 1);
                        MobclickAgent.onEventObject(ArticleDetailActivity.this, "news_share", map3);

                        Bundle params1 = new Bundle();
                        params1.putInt("count", 1);
                        mFirebaseAnalytics.logEvent("news_share", params1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                platform.share(sp);
                return true;
            }
        });
        // The popup is shown relative to the ll layout.
        sharePopupWindow.showPop(ll);
    }

    // -------穿山甲广告相关-----------
    private void bindAdListener(TTNativeExpressAd ad, final int pos) {
        // pos 0 marks the banner and any other value the feed ad, and picks the event names for
        // clicks and shows; the container is chosen by ad == mTTAd instead.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (pos == 0) {
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("count", 1);
                    MobclickAgent.onEventObject(ArticleDetailActivity.this, "adsclick_banner", map2);

                    Bundle params1 = new Bundle();
                    params1.putInt("count", 1);
                    mFirebaseAnalytics.logEvent("adsclick_banner", params1);
                } else {
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("count", 1);
                    MobclickAgent.onEventObject(ArticleDetailActivity.this, "adsclick_Native", map2);

                    Bundle params1 = new Bundle();
                    params1.putInt("count", 1);
                    mFirebaseAnalytics.logEvent("adsclick_Native", params1);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (pos == 0) {
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("count", 1);
                    MobclickAgent.onEventObject(ArticleDetailActivity.this, "adsview_banner", map1);

                    Bundle params1 = new Bundle();
                    params1.putInt("count", 1);
                    mFirebaseAnalytics.logEvent("adsview_banner", params1);
                } else {
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("count", 1);
                    MobclickAgent.onEventObject(ArticleDetailActivity.this, "adsview_Native", map1);

                    Bundle params1 = new Bundle();
                    params1.putInt("count", 1);
                    mFirebaseAnalytics.logEvent("adsview_Native", params1);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view replaces whatever the matching container held.
                if (ad == mTTAd) {
                    mFrameLayout.removeAllViews();
                    mFrameLayout.addView(view);

                } else {
                    mFrameLayout1.removeAllViews();
                    mFrameLayout1.addView(view);
                }
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 仅下载类广告需要设置下载监听
        if (ad.getInteractionType() != 4) {
            // The dislike callback is bound before this check, so every ad gets it, while only
            // type 4 gets the download listener below.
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
     * 设置广告的不喜欢
     *
     * @param ad
     * @param customStyle 未使用
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                if (ad == mTTAd) {
                    // Choosing a reason removes that ad's view and collapses its container with
                    // GONE.
                    mFrameLayout.removeAllViews();
                    mFrameLayout.setVisibility(View.GONE);
                } else {
                    mFrameLayout1.removeAllViews();
                    mFrameLayout1.setVisibility(View.GONE);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys whichever ads loaded; either may still be null if no ad arrived.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (mTTAd1 != null) {
            mTTAd1.destroy();
        }
    }

    @Override
    protected int getContentView() {
        // Layout resource for this screen, returned to the base class.
        return R.layout.activity_article_detail;
    }
}
