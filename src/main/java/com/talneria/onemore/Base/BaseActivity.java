/*
 * Base for the app's activities that sets up the shared parts in onCreate: an optional untitled
 * window, the subclass layout bound by ButterKnife, a loading dialog, the stored login, and
 * registration with MyActivityManager. isHideTitle and isNeedLoading must be set before onCreate
 * reads them, for example in a field initializer. Subclass setup goes in initialize, which runs
 * after the views are bound. The login is read again on every onResume, so a screen returning from
 * login sees the new user.
 */
package com.talneria.onemore.Base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.talneria.onemore.Bean.UserInfoBean;
import com.talneria.onemore.Dialog.DialogLoading;
import com.talneria.onemore.Ui.login.CodeLoginActivity;
import com.talneria.onemore.Utils.GsonUtil;
import com.talneria.onemore.Utils.StringUtil;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    protected boolean isHideTitle;
    protected boolean isNeedLoading;
    protected DialogLoading dialogLoading;
    protected UserInfoBean userInfoBean;
    protected Context context;

    protected abstract int getContentView();

    protected void initialize() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isHideTitle) {
            // Window features must be requested before setContentView, which is why this check
            // comes first.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(getContentView());
        ButterKnife.bind(this);
        context = this;
        dialogLoading = new DialogLoading(this);
        userInfoBean = readUser();
        MyActivityManager.getManager().addActivity(this);
        initialize();
        // Shown after initialize, so the subclass's setup has already run when the loading dialog
        // appears.
        if (isNeedLoading) {
            dialogLoading.showDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        userInfoBean = readUser();
    }

    @Override
    protected void onDestroy() {
        MyActivityManager.getManager().removeActivity(this);
        // Dismisses the loading dialog if it is showing, before the activity's window goes away.
        dialogLoading.cancelDialog();
        super.onDestroy();
    }

    /**
     * The stored login, or null when nobody is logged in.
     */
    static UserInfoBean readUser() {
        String user = MyApplication.getValue("user", null);
        // A missing or empty "user" value returns null; otherwise the stored JSON is parsed into a
        // UserInfoBean.
        return StringUtil.isEmpty(user) ? null : GsonUtil.parseJson(UserInfoBean.class, user);
    }

    public BaseActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public SharedPreferences getPreferences() {
        return MyApplication.getPreferences();
    }

    public void savePreferences(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void goLogin() {
        startActivity(new Intent(this, CodeLoginActivity.class));
    }

    public void goLoginI() {
        // Removing the stored user first makes readUser return null on each screen's next resume;
        // unlike goLogin, this also sends the extra type 1.
        MyApplication.saveValue("user", null);
        Intent intent = new Intent(this, CodeLoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
