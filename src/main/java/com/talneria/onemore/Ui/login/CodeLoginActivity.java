/*
 * Runs phone-number login by SMS code. The user enters a phone number, asks the server to text a
 * code, then posts the phone and code to the login endpoint. Two text watchers keep the login
 * button enabled only while both fields hold non-blank text, caching the values in fields that the
 * click handlers also refresh. A successful login stores the returned user as JSON, logs analytics
 * events, closes this screen and may open the registration-success and home screens, depending on
 * the response and the "type" extra.
 */
package com.talneria.onemore.Ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Bean.UserInfoBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.HomeActivity;
import com.talneria.onemore.Utils.CountDownTimerUtils;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CodeLoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_psw_login)
    TextView tvPswLogin;
    @BindView(R.id.tv_yonghu_xieyi)
    TextView tvYonghuXieyi;
    /**
     * Trimmed contents of the code and phone fields. The watchers rewrite them, and the click
     * handlers read them again before use.
     */
    private String code;
    private String phoneNumber;
    /**
     * Value of the "type" intent extra, or -1 when the caller sent none; 1 makes a successful
     * login also open HomeActivity, and the value is forwarded unchanged to password login.
     */
    private int type;
    /**
     * Last login response body, kept so the success path can serialise it and read its first-time
     * flag.
     */
    private UserInfoBean loginData;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isHideTitle = true;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initialize() {
        super.initialize();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        type = getIntent().getIntExtra("type", -1);
        initView();
    }

    private void initView() {
        tvGetCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvPswLogin.setOnClickListener(this);
        tvYonghuXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Each watcher refreshes only its own cached value and reads the other one from its field,
        // so the button state is right whichever field changed last; e.g. phone "13800138000" with
        // an empty code leaves it disabled, and typing "1" into the code enables it.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    phoneNumber = etPhone.getText().toString().trim();
                    if (!StringUtil.isEmpty(code) && !StringUtil.isEmpty(phoneNumber)) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }
                } else {
                    phoneNumber = null;
                    btnLogin.setEnabled(false);
                }
            }
        });
        // Mirror of the phone watcher for the code field; clearing the code to blank disables the
        // login button again.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    code = etCode.getText().toString().trim();
                    if (!StringUtil.isEmpty(code) && !StringUtil.isEmpty(phoneNumber)) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }
                } else {
                    code = null;
                    btnLogin.setEnabled(false);
                }
            }
        });

        // Agreement notice saying that logging in with an unregistered number registers it
        // automatically and accepts the user agreement and the privacy agreement.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("未注册的手机号登录时将自动注册，且代表您已同意示例《用户协议》及《隐私协议》全部条款");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(getContext(), ServiceAgreementActivity.class);
                i.putExtra("type", 1);
                startActivity(i);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(getContext(), ServiceAgreementActivity.class);
                i.putExtra("type", 2);
                startActivity(i);
            }
        };

        // The offsets are character indices into the notice, with exclusive ends: 25 to 31 cover
        // "《用户协议》" and 32 to 38 cover "《隐私协议》". Any edit to the sentence must move them. The first
        // span opens the agreement page with type 1, the second with type 2.
        builder.setSpan(clickableSpan, 25, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 32, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvYonghuXieyi.setText(builder);


        // The two ranges get separate span objects because setting one span object a second time
        // moves it to the new range instead of adding a copy.
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#3285FF"));
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#3285FF"));
        builder.setSpan(fcs, 25, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(fcs2, 32, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; the text is set again so
        // the view shows the builder with the colour spans added.
        tvYonghuXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        tvYonghuXieyi.setText(builder);
        tvYonghuXieyi.setBackgroundResource(R.color.white);




    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // A code is requested only for a non-blank phone of exactly 11 characters; only the
            // length is checked, so "1380013800" (10 characters) is rejected but any 11 characters
            // pass.
            case R.id.tv_get_code:
                //验证手机号
                phoneNumber = etPhone.getText().toString().trim();
                if (StringUtil.isEmpty(phoneNumber)) {
                    MyToast.showToast("请输入手机号码！", this);
                    return;
                }
                if (phoneNumber.length() != 11) {
                    MyToast.showToast("手机号码无效，请确认！", this);
                    return;
                }
                getCode();
                break;
            case R.id.iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
            // Leaves this screen and opens password login, forwarding the same type value.
            case R.id.tv_psw_login:
                onBackPressed();
                finish();
                Intent intent = new Intent(CodeLoginActivity.this, PswLoginActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.tv_yonghu_xieyi:
                Intent i = new Intent(this, ServiceAgreementActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Re-reads both fields rather than trusting the cached values, checks the phone length, then
     * posts phone and code as JSON. The code itself is not checked here, because a disabled button
     * gets no clicks and the button is enabled only while the code is non-blank.
     */
    private void login() {

        code = etCode.getText().toString().trim();
        phoneNumber = etPhone.getText().toString().trim();
        //验证手机号
        if (phoneNumber.length() != 11) {
            MyToast.showToast("手机号码无效，请确认！", this);
            return;
        }

        Map<String, Object> anonymous = new HashMap<>();
        Map<String, Object> loginDTO = new HashMap<>();
        // The request body is the flat JSON object {"phone": ..., "code": ...}.
        loginDTO.put("phone", phoneNumber);
        loginDTO.put("code", code);
        anonymous.put("loginDTO", loginDTO);
        // The loading dialog shown here is cancelled first thing in both onSuccess and onError.
        dialogLoading.showDialog();

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                new Gson().toJson(loginDTO));

        OkGo.<UserInfoBean>post(HttpContant.LOGIN_CODE).tag(this)
                .upJson(new Gson().toJson(loginDTO))
                .execute(new OkgoCallback<UserInfoBean>(this, UserInfoBean.class) {
                    @Override
                    public void onSuccess(Response<UserInfoBean> response) {
                        dialogLoading.cancelDialog();
                        loginData = response.body();
                        // A null body counts as a failed request; otherwise the outcome is read
                        // from the code field inside the body, not from the HTTP status.
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // On 200, both analytics libraries get a "login" event with count 1, then
                        // the user JSON is saved under "user" and this screen is closed.
                        if (response.body().code == 200) {

                            Map<String, Object> map = new HashMap<>();
                            map.put("count", 1);
                            MobclickAgent.onEventObject(CodeLoginActivity.this, "login", map);
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("count", 1);
                            mFirebaseAnalytics.logEvent("login", bundle1);

                            MyApplication.saveValue("user", new Gson().toJson(loginData));
                            onBackPressed();
                            finish();

                            // First-time users also produce a "register" event and get the
                            // registration-success screen; with type 1 the home screen is started
                            // after it.
                            if (loginData.data.firstTime) {


                                Map<String, Object> map2 = new HashMap<>();
                                map2.put("count", 1);
                                MobclickAgent.onEventObject(CodeLoginActivity.this, "register", map2);
                                Bundle bundle = new Bundle();
                                bundle.putInt("count", 1);
                                mFirebaseAnalytics.logEvent("register", bundle);


                                //注册成功
                                Intent intet = new Intent(CodeLoginActivity.this, RegistrationSuccessActivity.class);
                                startActivity(intet);
                            }

                            switch (type) {
                                case 1:
                                    startActivity(new Intent(CodeLoginActivity.this, HomeActivity.class));
                                    break;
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
                    public void onError(Response<UserInfoBean> response) {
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
     * Asks the server to text a login code to the cached phone number: a GET to the SMS endpoint
     * with "/LOGIN" appended and the phone as a query parameter. The only caller is the get-code
     * click, after the phone checks pass.
     */
    private void getCode() {

        OkGo.<ErrorBean>get(HttpContant.SMS_CODE + "/LOGIN").tag(this)
                .params("phone", phoneNumber)
                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        ErrorBean errorBean = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // The countdown on the get-code view (60000 ms in 1000 ms steps) starts
                        // only when the body reports 200; other codes show the server's message
                        // instead.
                        if (errorBean.code == 200) {
                            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000);
                            countDownTimerUtils.start();
                        } else {
                            MyToast.showToast(errorBean.message);
                        }
                    }

                    @Override
                    public void onError(Response<ErrorBean> response) {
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

}
