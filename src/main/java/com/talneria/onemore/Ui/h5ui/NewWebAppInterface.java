/*
 * Methods exposed to page JavaScript through a WebView bridge. Most calls are forwarded as fixed
 * strings to a WebResultHandler, which the hosting activity must set. Until a handler is set,
 * those calls do nothing. getToken reads the stored user JSON on its own, without a handler.
 */
package com.talneria.onemore.Ui.h5ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Bean.UserInfoBean;
import com.talneria.onemore.Utils.GsonUtil;
import com.talneria.onemore.Utils.StringUtil;

public class NewWebAppInterface {
    Context mContext;
    WebResultHandler webResultHandler;
    BaseActivity activity;

    public NewWebAppInterface(Context c) {
        this.mContext = c;
        // The context must be a BaseActivity; any other Context makes this cast throw.
        activity = (BaseActivity) mContext;
    }

    public void setWebResultHandler(WebResultHandler w) {
        webResultHandler = w;
    }

    @JavascriptInterface
    public void newPage(String json) {
        if (webResultHandler != null) {
            // The whole argument is passed on as the "url" extra, unparsed.
            Intent intent = new Intent(mContext, WebAppOpenActivity.class);
            intent.putExtra("url", json);
            // A negative request code means no result comes back to onActivityResult.
            activity.startActivityForResult(intent, -1);
        }
    }

    @JavascriptInterface
    public void openPage(String json) {
    }

    @JavascriptInterface
    public void closePage() {
        if (webResultHandler != null) {
            webResultHandler.success("closePage");
        }
    }

    @JavascriptInterface
    public void logout() {
        if (webResultHandler != null) {
            webResultHandler.success("logout");
        }

    }

    @JavascriptInterface
    public void goBack() {
        if (webResultHandler != null) {
            webResultHandler.success("backWebView");
        }
    }


    @JavascriptInterface
    public String getToken() {
        UserInfoBean userInfoBean = null;
        // Returns null when no user is stored, when the JSON parses to nothing, or when it has no
        // data part.
        String json = MyApplication.getValue("user", null);
        if (!StringUtil.isEmpty(json)) {
            userInfoBean = GsonUtil.parseJson(UserInfoBean.class, json);
        }
        if (userInfoBean != null && userInfoBean.data != null) {
            return userInfoBean.data.token;
        } else {
            return null;
        }
    }
}
