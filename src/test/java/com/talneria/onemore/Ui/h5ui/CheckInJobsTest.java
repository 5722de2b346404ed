/*
 * Checks the daily check-in web page opened from the home screen's red-package icon. A guest is
 * sent to code login with type 1. A logged-in user gets a WebView loading the server's
 * check_in.html, with the stored login token sent as a "token" header. The JavaScript object
 * registered as bafu is taken from the WebView and called directly, the way the page would: to
 * read the token, open further pages, go back and close. A page of another site, opened through
 * the same bridge, gets the token neither in its headers nor from getToken.
 */
package com.talneria.onemore.Ui.h5ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Bean.UserInfoBean;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.HomeActivity;
import com.talneria.onemore.Ui.login.CodeLoginActivity;
import com.talneria.onemore.Utils.GsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** The daily check-in page and its bafu bridge. */
public class CheckInJobsTest extends JobBase {

    @Test
    public void checkInNeedsLoginThenThePageWorksThroughTheBridge() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.iv_red_package);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), login.getComponent().getClassName());
        // The intent carries type 1 to the login screen.
        assertEquals(1, login.getIntExtra("type", 0));

        login(SEED_PHONE);
        // Reads the token from the user JSON stored at login, so it can be compared with both the
        // header and the bridge.
        String token = GsonUtil.parseJson(UserInfoBean.class, MyApplication.getValue("user", null)).data.token;
        home = start(HomeActivity.class);
        click(home, R.id.iv_red_package);
        WebAppOpenActivity w = next(home, WebAppOpenActivity.class);
        WebView web = w.findViewById(R.id.wb);
        ShadowWebView sw = shadowOf(web);
        String url = server.url() + "/check_in.html";
        assertEquals(url, sw.getLastLoadedUrl());
        assertEquals(token, sw.getLastAdditionalHttpHeaders().get("token"));

        // the page reads the token through the bridge
        NewWebAppInterface bafu = (NewWebAppInterface) sw.getJavascriptInterface("bafu");
        assertEquals(token, bafu.getToken());

        // 签到规则 opens a new page
        bafu.newPage(url + "?rules=1");
        Intent rules = shadowOf(w).getNextStartedActivity();
        assertEquals(WebAppOpenActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(url + "?rules=1", rules.getStringExtra("url"));

        // a page of another site, opened the same way, gets no token: neither in its headers nor from the bridge
        bafu.newPage("https://partner.example/rules.html");
        // Replays the intent the bridge just started to build the second screen.
        WebAppOpenActivity partner = start(WebAppOpenActivity.class, shadowOf(w).getNextStartedActivity());
        ShadowWebView other = shadowOf((WebView) partner.findViewById(R.id.wb));
        assertEquals("https://partner.example/rules.html", other.getLastLoadedUrl());
        assertNull(other.getLastAdditionalHttpHeaders().get("token"));
        assertNull(((NewWebAppInterface) other.getJavascriptInterface("bafu")).getToken());

        // 返回 goes back in the page's history first, then closes
        sw.pushEntryToHistory(url);
        sw.pushEntryToHistory(url + "#rules");
        bafu.goBack();
        // The checks run after the main looper is idle, so whatever goBack posted there has
        // already run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(w.isFinishing());
        // a key other than back leaves the page open
        w.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(w.isFinishing());
        // With no earlier entry left, this goBack closes the screen.
        bafu.goBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(w.isFinishing());

        // Reopening the rules page, which is on the server's own address, sends the token again.
        WebAppOpenActivity again = start(WebAppOpenActivity.class, rules);
        assertEquals(token, shadowOf((WebView) again.findViewById(R.id.wb)).getLastAdditionalHttpHeaders().get("token"));
        ((NewWebAppInterface) shadowOf((WebView) again.findViewById(R.id.wb)).getJavascriptInterface("bafu")).closePage();
        assertTrue(again.isFinishing());
    }
}
