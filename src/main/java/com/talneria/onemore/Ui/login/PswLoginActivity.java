/*
 * Lets a user sign in with a phone number or account plus a password, then sends them on to the
 * next screen. initialize reads the launch type and wires the views. Two text watchers keep the
 * cached phoneNumber and psw fields current and enable the login button only while both are
 * non-empty. The button runs login, which posts the credentials, stores the returned user JSON
 * under "user", logs a register or login event depending on firstTime, and may open HomeActivity.
 * The back, code-login and forgot-password links close this screen, and the last two then open
 * another one.
 */
package com.talneria.onemore.Ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Bean.UserInfoBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.HomeActivity;
import com.talneria.onemore.Utils.Md5Util;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PswLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_psw)
    ClearEditText etPsw;

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_phone_login)
    TextView tvPhoneLogin;
    @BindView(R.id.tv_forget_psw)
    TextView tvForgetPsw;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Trimmed password text, kept current by the password watcher and read by the phone watcher
     * when it decides the button state; it becomes null when a null Editable arrives.
     */
    private String psw;
    /**
     * Launch mode from the "type" extra, or -1 when the extra is absent. login opens HomeActivity
     * only when it is 1, and it is forwarded unchanged to CodeLoginActivity.
     */
    private int type;
    /**
     * Last parsed login response; its data.firstTime chooses between the register and login
     * branches.
     */
    private UserInfoBean loginData;
    /**
     * Trimmed phone or account text, mirrored from etPhone the same way psw is.
     */
    private String phoneNumber;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected int getContentView() {
        return R.layout.activity_login_psw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the base setup already sees it as true.
        isHideTitle = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialize() {
        super.initialize();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        type = getIntent().getIntExtra("type", -1);
        initView();
    }


    private void initView() {
        ivBack.setOnClickListener(this);
        tvForgetPsw.setOnClickListener(this);
        tvPhoneLogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // Trimmed, so leading and trailing spaces are dropped before the emptiness
                    // check.
                    phoneNumber = etPhone.getText().toString().trim();

                    // Each watcher recomputes the button from both cached fields, so the field
                    // that changed last decides. With phone "123" cached and psw null, typing "a"
                    // in the password sets psw to "a" and enables the button; clearing the phone
                    // then disables it again.
                    if (!StringUtil.isEmpty(psw) && !StringUtil.isEmpty(phoneNumber)) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }

                } else {
                    // A null Editable is treated as an empty field.
                    phoneNumber = null;
                    btnLogin.setEnabled(false);
                }
            }
        });

        // Mirrors the phone watcher with the roles swapped: it updates psw and tests it against
        // the cached phoneNumber.
        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable != null) {
                    psw = etPsw.getText().toString().trim();

                    if (!StringUtil.isEmpty(psw) && !StringUtil.isEmpty(phoneNumber)) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }

                } else {
                    psw = null;
                    btnLogin.setEnabled(false);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes this screen; the code-login and forgot-password cases below also start
                // their next screen after closing it.
                onBackPressed();
                finish();
                break;
            case R.id.tv_phone_login:
                onBackPressed();
                finish();
                // Passes type on so the code-login screen gets the same launch mode.
                startActivity(new Intent(this, CodeLoginActivity.class).putExtra("type", type));
                break;
            case R.id.tv_forget_psw:
                onBackPressed();
                finish();
                startActivity(new Intent(this, ResetPswVerificationActivity.class));
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {


        // Re-reads both fields instead of using the cached values, so the request carries exactly
        // what is on screen.
        psw = etPsw.getText().toString().trim();
        phoneNumber = etPhone.getText().toString().trim();

        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("phoneOrAccount", phoneNumber);
        // Only the result of Md5Util.md5 on the trimmed password goes into the body, not the typed
        // text.
        jsonMap.put("password", Md5Util.md5(psw));
        dialogLoading.showDialog();
        // The request is tagged with this activity, and its body is the map serialized to JSON by
        // Gson.
        OkGo.<UserInfoBean>post(HttpContant.AUTH_LOGIN)
                .tag(this)
                .upJson(new Gson().toJson(jsonMap))
                .execute(new OkgoCallback<UserInfoBean>(this, UserInfoBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<UserInfoBean> response) {
                        dialogLoading.cancelDialog();

                        loginData = response.body();
                        // A missing body stops here with a fixed failure toast; loginData is
                        // already null at that point.
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }

                        if (response.body().code == 200) {
                            // The whole response, not only its data part, is stored as JSON under
                            // "user". RegistrationSuccessActivity reads this entry back to replace
                            // its token.
                            MyApplication.saveValue("user", new Gson().toJson(loginData));
                            onBackPressed();
                            finish();
                            // firstTime marks a new account: it logs "register" to both analytics
                            // services and opens RegistrationSuccessActivity so the user can set a
                            // password. Otherwise both services get a "login" event. Every event
                            // carries count 1.
                            if (loginData.data.firstTime) {
                                Bundle params = new Bundle();
                                params.putInt("count", 1);
                                mFirebaseAnalytics.logEvent("register", params);

                                Map<String , Object> map = new HashMap<>();
                                map.put("count", 1);
                                MobclickAgent.onEventObject(PswLoginActivity.this , "register" , map);

                                Intent intent = new Intent(PswLoginActivity.this, RegistrationSuccessActivity.class);
                                startActivity(intent);
                            } else {

                                Map<String , Object> map = new HashMap<>();
                                map.put("count", 1);
                                MobclickAgent.onEventObject(PswLoginActivity.this , "login" , map);

                                Bundle params = new Bundle();
                                params.putInt("count", 1);
                                mFirebaseAnalytics.logEvent("login", params);

                            }

                            // This check is independent of firstTime, so a first login launched
                            // with type 1 starts both RegistrationSuccessActivity and
                            // HomeActivity.
                            if (type == 1) {
                                Intent intent = new Intent(PswLoginActivity.this, HomeActivity.class);
                                startActivity(intent);
                            }

                        } else if (response.body().code == 401) {
                            // Body codes 401 and 403 both hand off to goLoginI; any other code
                            // shows the server's message.
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<UserInfoBean> response) {
                        // The shared callback's error handling runs first, and the loading dialog
                        // is closed after it.
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, getActivity());
                        }

                        // Here the HTTP status, not the body code, selects goLoginI, so a 401 or
                        // 403 first shows any body message and then calls it.
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });


    }
}
