/*
 * Loads a URL from the "url" extra into a WebView with JavaScript on. It exposes a
 * NewWebAppInterface under the name "bafu". Bridge calls come back as strings to webResultHandler,
 * which closes the page or steps back through its history. initialize must build the bridge before
 * initWebView adds it and initResult wires the handler. A login token is sent as a header, and
 * returned from getToken, only when isOwnPage matches the URL's host.
 */
package com.talneria.onemore.Ui.h5ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Bean.UserInfoBean;
import com.talneria.onemore.Bean.WebAppBean;
import com.talneria.onemore.Dialog.DialogLoading;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GsonUtil;
import com.talneria.onemore.Utils.JsonExplain;
import com.talneria.onemore.Utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class WebAppOpenActivity extends BaseActivity {

    @BindView(R.id.wb)
    WebView mWebView;

    /**
     * Request codes matched in onActivityResult to pick which page callback to run.
     */
    public static final int REQUEST_OK = 1000;
    public static final int REQUEST_CODE = 1024;

    private String datas = "";
    private int op = 0;
    private String myTitle = "";

    public NewWebAppInterface mNewWebAppInterface;

    private String type = "";
    private String url = "";
    private String full_screen;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initialize() {
        super.initialize();
        dialogLoading = new DialogLoading(this);

        // Must be read before the bridge or isOwnPage is used, since both check this URL's host.
        url = getIntent().getStringExtra("url");
        mNewWebAppInterface = new NewWebAppInterface(this) {
            // Only pages of the app's own host may read the login token.
            @Override
            @JavascriptInterface
            public String getToken() {
                return isOwnPage() ? super.getToken() : null;
            }
        };

        initWebView();
        initResult();

        mWebView.setWebChromeClient(webChromeClient);
    }

    WebChromeClient webChromeClient = new WebChromeClient() {
        // A loading dialog stays up while progress is below 100 and is cancelled at 100. Nothing
        // is done once the activity is finishing.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (!isFinishing()) {
                if (newProgress == 100) {
                    //网页加载完成
                    dialogLoading.cancelDialog();
                } else {
                    //加载中
                    dialogLoading.showDialog();
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Both branches record the page title in myTitle.
            if (mWebView.canGoBack()) {
                myTitle = title;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } else {
                myTitle = title;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

        }
    };

    private void initResult() {
        mNewWebAppInterface.setWebResultHandler(webResultHandler);
    }

    /**
     * Acts on the fixed strings the bridge sends. Some are matched exactly and others by
     * substring, so the order of the checks decides which branch a string takes.
     */
    private WebResultHandler webResultHandler = new WebResultHandler() {
        @Override
        public void success(String json) {
            if (json.contains("setTitle")) {
            } else if ("showTitle".equals(json)) {
            } else if ("hideTitle".equals(json)) {
            } else if ("logout".equals(json)) {
            } else if ("closePage".equals(json)) {
                // The slide-out animation replaces the default exit transition.
                WebAppOpenActivity.this.finish();
                WebAppOpenActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            } else if (json.contains("个人中心") || json.contains("token")) {
            } else if (json.contains("backWebView")) {
                if (mWebView != null) {
                    // Bridge calls arrive off the UI thread, and WebView methods must run on it,
                    // so the history step is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Steps back in page history when there is some, and otherwise leaves
                            // the activity.
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                WebAppOpenActivity.this.onBackPressed();
                                WebAppOpenActivity.this.finish();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void fail(String json) {
            //打开失败
            if (json.contains("打开失败")) {
                // The marker is stripped and the rest is read as a WebAppBean, whose fail field
                // names the page callback to call.
                final WebAppBean webAppBean = (WebAppBean) JsonExplain.explainJson(json.replace("打开失败", ""), WebAppBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a fail value of "onFail" loads "javascript:onFail(" followed by
                        // the built JSON message and ")".
                        String url = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("打开失败") + ")";
                        mWebView.loadUrl(url);
                    }
                });
            }
        }

    };

    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {
        UserInfoBean userInfoBean = null;
        Map<String, String> map = new HashMap<>();
        String json = MyApplication.getValue("user", null);
        if (!StringUtil.isEmpty(json)) {
            userInfoBean = GsonUtil.parseJson(UserInfoBean.class, json);
        }
        // The token goes into the header map only when the host check passes. Other pages load
        // with no extra headers.
        if (userInfoBean != null && userInfoBean.data != null && isOwnPage()) {
            map.put("token", userInfoBean.data.token);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);//开启DOM storage API 功能
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAppCacheEnabled(false);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应内容大小
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Added before loadUrl so the bridge object is present for the page being loaded.
        mWebView.addJavascriptInterface(mNewWebAppInterface, "bafu");
        // The map entries are sent as extra HTTP request headers on this first load.
        mWebView.loadUrl(url, map);
    }

    /**
     * Whether url is on the app's own H5 or API host; only those pages get the login token.
     */
    private boolean isOwnPage() {
        // A URL with no host gives null, which never matches.
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(HttpContant.BASE_H5_URL).getHost())
                || host.equals(Uri.parse(HttpContant.BASE_URL).getHost()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The page callback names for the reply are read from the datas JSON.
        final WebAppBean webAppBean = (WebAppBean) JsonExplain.explainJson(datas, WebAppBean.class);
        final String url;

        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Example: with REQUEST_CODE and RESULT_OK, code "X" becomes the call
                // success(buildJson("X")). A non-OK result calls fail with a fixed failure
                // message.
                String code = data.getStringExtra("code");
                url = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson(code) + ")";
                mWebView.loadUrl(url);
            } else {
                url = "javascript:" + webAppBean.fail + "(" + JsonExplain.buildJson("扫描失败") + ")";
                mWebView.loadUrl(url);
            }
        } else if (requestCode == REQUEST_OK) {
            url = "javascript:" + webAppBean.success + "(" + JsonExplain.buildJson("成功打开") + ")";
            mWebView.loadUrl(url);
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history first, and leaves the activity only when there is none.
        // Other keys are ignored here.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack(); //goBack()表示返回WebView的上一页面
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebAppOpenActivity.this.onBackPressed();
            finish();
        }
        return false;
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_webapp_open;
    }


}
