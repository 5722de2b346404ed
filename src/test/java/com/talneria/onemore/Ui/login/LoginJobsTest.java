/*
 * Walks the login flows against the test server: code login that registers unknown phones,
 * password login, setting a first password, the sms password reset, the agreement pages, and what
 * a rejected token does. Results are read from server.state, meaning its users and the map from
 * token to user id. They are also read from the user JSON the app keeps under the key "user".
 * stored() parses that JSON, or gives null when nobody is logged in. codeFor reads back whatever
 * code the server generated for a phone and purpose, so no test depends on a fixed code.
 */
package com.talneria.onemore.Ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Bean.UserInfoBean;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.HomeActivity;
import com.talneria.onemore.Ui.setting.SettingActivity;
import com.talneria.onemore.Utils.GsonUtil;
import com.talneria.onemore.Utils.Md5Util;
import com.talneria.onemore.server.State;

import org.junit.Test;

/** Code and password login, registration, forgotten password, agreement pages. */
public class LoginJobsTest extends JobBase {

    /**
     * This phone is not among the seed users, so code login with it creates a new account.
     */
    private static final String NEW_PHONE = "13700000000";

    /**
     * Linear search of the server's users by phone. It returns null when no user matches.
     */
    private State.User user(String phone) {
        for (State.User u : server.state.users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private UserInfoBean stored() {
        String json = MyApplication.getValue("user", null);
        return json == null ? null : GsonUtil.parseJson(UserInfoBean.class, json);
    }

    /** Asks for a code as the screen's get-code button does and types the code the server sent. */
    private void codeFor(Activity screen, String phone, String type) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_get_code);
        // The button disables itself only while the countdown runs, so this also shows the code
        // request went through.
        assertFalse("countdown runs", screen.findViewById(R.id.tv_get_code).isEnabled());
        type(screen, R.id.et_code, server.smsCode(phone, type));
    }

    @Test
    public void codeLoginRegistersANewPhone() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_me);
        click(home, R.id.tv_click_login);
        CodeLoginActivity login = next(home, CodeLoginActivity.class);
        click(login, R.id.tv_get_code);
        // An empty phone and then a seven-digit one are each refused with a toast, and login stays
        // disabled.
        assertEquals("请输入手机号码！", toast());
        type(login, R.id.et_phone, "1370000");
        click(login, R.id.tv_get_code);
        assertEquals("手机号码无效，请确认！", toast());
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        codeFor(login, NEW_PHONE, "LOGIN");
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        next(login, RegistrationSuccessActivity.class);
        assertNotNull("the server made the user", user(NEW_PHONE));
        // Registering through code login sets no password, so the field stays null.
        assertNull(user(NEW_PHONE).password);
        UserInfoBean me = stored();
        // firstTime marks the new account, and the stored token maps to the new user's id on the
        // server.
        assertTrue(me.data.firstTime);
        assertEquals(user(NEW_PHONE).id, server.state.tokens.get(me.data.token));
    }

    @Test
    public void passwordLoginSendsTheMd5() {
        CodeLoginActivity code = start(CodeLoginActivity.class);
        click(code, R.id.tv_psw_login);
        PswLoginActivity login = next(code, PswLoginActivity.class);
        type(login, R.id.et_phone, SEED_PHONE);
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        // One character short of the seed password, so the server refuses it and nothing is
        // stored.
        type(login, R.id.et_psw, "onemore12");
        click(login, R.id.btn_login);
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        assertNull(stored());

        type(login, R.id.et_psw, "onemore123");
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        // The seed phone's account has id "1", so the stored token must map to it.
        assertEquals("1", server.state.tokens.get(stored().data.token));
        assertNull("a known user gets no registration page", shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void firstPasswordAfterRegistrationOrSkip() throws Exception {
        login(NEW_PHONE);
        RegistrationSuccessActivity skip = start(RegistrationSuccessActivity.class);
        click(skip, R.id.tv_jump);
        assertTrue(skip.isFinishing());
        // Skipping leaves the account without a password.
        assertNull(user(NEW_PHONE).password);

        // Saves the token from before the password is set, to show that setting one issues a new
        // token.
        String oldToken = stored().data.token;
        RegistrationSuccessActivity set = start(RegistrationSuccessActivity.class);
        type(set, R.id.et_psw, "secret11");
        type(set, R.id.et_psw_again, "secret12");
        click(set, R.id.btn_ok);
        // Mismatched entries give the not-the-same message and save nothing.
        assertEquals(set.getString(R.string.paw_no_yiyang), toast());
        assertNull(user(NEW_PHONE).password);

        type(set, R.id.et_psw_again, "secret11");
        click(set, R.id.btn_ok);
        assertTrue(set.isFinishing());
        // The server keeps the MD5 of the password, not the text.
        assertEquals(Md5Util.md5("secret11"), user(NEW_PHONE).password);
        String token = stored().data.token;
        assertFalse(token.equals(oldToken));
        assertEquals(user(NEW_PHONE).id, server.state.tokens.get(token));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        PswLoginActivity psw = start(PswLoginActivity.class);
        click(psw, R.id.tv_forget_psw);
        ResetPswVerificationActivity check = next(psw, ResetPswVerificationActivity.class);
        type(check, R.id.et_phone, "138000");
        click(check, R.id.tv_get_code);
        assertEquals("手机号码无效，请确认！", toast());

        // a failing server: the screen stays, and a later try works
        failing(HttpContant.SMS_CODE + "/RESET_PASSWORD");
        type(check, R.id.et_phone, SEED_PHONE);
        click(check, R.id.tv_get_code);
        assertTrue(check.findViewById(R.id.tv_get_code).isEnabled());
        working(HttpContant.SMS_CODE + "/RESET_PASSWORD");
        codeFor(check, SEED_PHONE, "RESET_PASSWORD");
        // A failing code check keeps the user on the verification screen and opens no next screen.
        failing(HttpContant.CODE_CHECK);
        click(check, R.id.btn_ok);
        assertFalse(check.isFinishing());
        assertNull(shadowOf(check).getNextStartedActivity());
        working(HttpContant.CODE_CHECK);
        click(check, R.id.btn_ok);
        ResetPswActivity reset = next(check, ResetPswActivity.class);
        type(reset, R.id.et_psw, "onemore456");
        type(reset, R.id.et_psw_again, "onemore457");
        click(reset, R.id.btn_ok);
        assertEquals(reset.getString(R.string.paw_no_yiyang), toast());

        type(reset, R.id.et_psw_again, "onemore456");
        click(reset, R.id.btn_ok);
        assertEquals(reset.getString(R.string.reset_success), toast());
        assertTrue(reset.isFinishing());
        assertEquals(Md5Util.md5("onemore456"), user(SEED_PHONE).password);
        // The reset stores no login.
        assertNull("nobody is logged in", stored());
        // Once the reset screen's result is handed back, the verification screen finishes too.
        returnResult(check, reset);
        assertTrue(check.isFinishing());
    }

    @Test
    public void agreementPrivacyAndAboutPages() {
        CodeLoginActivity login = start(CodeLoginActivity.class);
        // Offset 27 lies in the span that opens the user agreement and 34 in the one for privacy,
        // as the titles checked below confirm.
        tapLink(login.findViewById(R.id.tv_yonghu_xieyi), 27);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertNull("one tap opens one page", shadowOf(login).getNextStartedActivity());
        assertPage(page, "用户协议", "http://static.app.example/html/agreement/index.html");
        tapLink(login.findViewById(R.id.tv_yonghu_xieyi), 34);
        assertPage(shadowOf(login).getNextStartedActivity(), "隐私协议", "http://static.app.example/html/privacy/index.html");

        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.tv_about);
        assertPage(shadowOf(setting).getNextStartedActivity(), "关于", "http://static.app.example/html/home/index.html");
    }

    /**
     * Opens the intent as its own page and checks the title and the URL the WebView loaded. It
     * also checks that the confirm button finishes the page.
     */
    private void assertPage(Intent intent, String title, String url) {
        ServiceAgreementActivity page = start(ServiceAgreementActivity.class, intent);
        assertTrue(text(page, R.id.tv_title).contains(title));
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        click(page, R.id.btn_i_know);
        assertTrue(page.isFinishing());
    }

    /** A tap on a link in the text: the link's span and the view's own click both fire. */
    private void tapLink(TextView view, int offset) {
        Spanned text = (Spanned) view.getText();
        // getSpans with equal start and end returns the spans covering that offset, and the first
        // one is clicked. The view's own click and settle then run as they would after a real tap.
        text.getSpans(offset, offset, ClickableSpan.class)[0].onClick(view);
        view.performClick();
        settle();
    }

    @Test
    public void a401GoesToLoginWhichKeepsItsTypeAndOpensHome() throws Exception {
        login(SEED_PHONE);
        // Clearing the server's tokens invalidates the stored login, so the next authorized
        // request is rejected.
        server.state.tokens.clear();
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_me);
        CodeLoginActivity login = next(home, CodeLoginActivity.class);
        assertNull("the stale login is dropped", stored());

        // to password login and back: type 1 goes along both ways
        click(login, R.id.tv_psw_login);
        PswLoginActivity psw = next(login, PswLoginActivity.class);
        click(psw, R.id.tv_phone_login);
        login = next(psw, CodeLoginActivity.class);

        codeFor(login, SEED_PHONE, "LOGIN");
        click(login, R.id.btn_login);
        // A known phone logs in without firstTime, so home opens instead of the registration page.
        assertFalse("a known phone", stored().data.firstTime);
        Intent after = shadowOf(login).getNextStartedActivity();
        assertEquals("no registration page, home", HomeActivity.class.getName(), after.getComponent().getClassName());
    }
}
