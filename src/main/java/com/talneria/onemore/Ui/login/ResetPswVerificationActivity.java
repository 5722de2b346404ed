/*
 * First step of the password reset: the user enters a phone number, asks for an SMS code for the
 * RESET_PASSWORD purpose, and submits number and code to be checked by the server. Two text
 * watchers keep phoneNumber and code in step with the fields, and enable the confirm button only
 * while both are non-empty. A passing check opens ResetPswActivity with phone and code under
 * request code 1. When that screen returns result code 2, this one closes as well. Replies of 401
 * or 403, whether in the body or as HTTP status, hand over to goLoginI.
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

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.CountDownTimerUtils;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：忘记密码第一步（验证身份）
 */

public class ResetPswVerificationActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_ok)
    Button btnLogin;
    /**
     * Last trimmed phone text. The phone watcher writes it, and so does each request path before
     * sending. The code watcher and getCode read it.
     */
    private String phoneNumber;
    /**
     * Last trimmed code text. It is sent with the check and passed on to ResetPswActivity.
     */
    private String code;

    @Override
    protected int getContentView() {
        return R.layout.activity_reset_psw_verification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place during the base class's
        // creation steps.
        isHideTitle=true;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initialize() {
        super.initialize();
        initView();
    }

    private void initView() {

        tvGetCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Re-reads the phone field after every edit and enables the button only if both the phone
        // and the last stored code are non-empty. For example, typing a digit into an empty phone
        // field while code is "1234" enables it, and deleting that digit disables it again.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s!=null){
                    phoneNumber = etPhone.getText().toString().trim();
                    if (!StringUtil.isEmpty(code)&&!StringUtil.isEmpty(phoneNumber)){
                        btnLogin.setEnabled(true);
                    }else {
                        btnLogin.setEnabled(false);
                    }
                }else {
                    // Fallback when no Editable is passed: clears the stored phone and disables
                    // the button.
                    phoneNumber=null;
                    btnLogin.setEnabled(false);
                }

            }
        });
        // Mirror of the phone watcher. Each watcher reads the value the other one stored, so the
        // button reflects both fields whichever was edited last.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s!=null){
                    code = etCode.getText().toString().trim();
                    if (!StringUtil.isEmpty(code)&&!StringUtil.isEmpty(phoneNumber)){
                        btnLogin.setEnabled(true);
                    }else {
                        btnLogin.setEnabled(false);
                    }
                }else {
                    code=null;
                    btnLogin.setEnabled(false);
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_get_code://获取验证码
                // The phone is re-read here rather than taken from the watcher, and it must be
                // exactly 11 characters before a code is requested. A 10-digit entry shows the
                // invalid-number toast and sends nothing.
                phoneNumber = etPhone.getText().toString().trim();
                if (StringUtil.isEmpty(phoneNumber)){
                    MyToast.showToast("请输入手机号码！",this);
                    return;
                }
                if (phoneNumber.length() != 11) {
                    MyToast.showToast("手机号码无效，请确认！",this);
                    return;
                }
                getCode();
                break;
            case R.id.btn_ok:
                // The 11-character check is repeated inside verificationCode.
                verificationCode();
                break;

        }
    }
    /**
     * 验证验证码
     */
    private void verificationCode() {
        // Both values are re-read so the request, and the extras later put on the Intent, carry
        // what the fields show now. Only the phone length is validated here.
        code = etCode.getText().toString().trim();
         phoneNumber = etPhone.getText().toString().trim();
        if (phoneNumber.length() != 11) {
            MyToast.showToast("手机号码无效，请确认！",this);
            return;
        }
        // The parameters go out as a JSON body built by Gson, with type marking this as a
        // password-reset code check.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phoneNumber);
        params.put("code", code);
        params.put("type","RESET_PASSWORD");
        // The dialog shown here is cancelled in both onSuccess and onError.
        dialogLoading.showDialog();
        OkGo.<ErrorBean>post(HttpContant.CODE_CHECK).tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        dialogLoading.cancelDialog();
                        ErrorBean errorBean = response.body();
                        // A null body counts as failure and skips every code branch below.
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // The server's code field decides the outcome, and only 200 moves on.
                        // Phone and code are passed as extras under request code 1, which
                        // onActivityResult matches.
                        if (response.body().code==200){
                            Intent intent = new Intent(ResetPswVerificationActivity.this, ResetPswActivity.class);
                            intent.putExtra("phone",phoneNumber);
                            intent.putExtra("code",code);
                            startActivityForResult(intent,1);
                        }else if (response.body().code==401){
                            goLoginI();
                        }else if (response.body().code==403){
                            goLoginI();
                        }else {
                            // Any other body code shows the server's message and keeps the user on
                            // this screen.
                            MyToast.showToast(response.body().message,getActivity());
                        }

                    }
                    @Override
                    public void onError(Response<ErrorBean> response) {
                        // super.onError runs first, so OkgoCallback's own handling happens before
                        // the toast and redirect here.
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                        // Here the HTTP status, not the body code, decides the login redirect.
                        if (response.code()==401){
                            goLoginI();
                        }else if (response.code()==403){
                            goLoginI();
                        }
                    }
                });
    }
    /**
     * 获取验证码
     */
    private void getCode() {
        // The purpose is appended as a path segment, and the phone goes as a request parameter.
        // The call is tagged with this activity, like the check.
        OkGo.<ErrorBean>get(HttpContant.SMS_CODE + "/RESET_PASSWORD").tag(this)
                .params("phone",phoneNumber)
                .execute(new OkgoCallback<ErrorBean>(this,ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        ErrorBean errorBean = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // On 200 the get-code view is handed to a CountDownTimerUtils with 60000
                        // ms total and 1000 ms steps. Other codes only show the server message.
                        if (errorBean.code==200){
                            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tvGetCode, 60000, 1000);
                            countDownTimerUtils.start();
                        }else {
                            MyToast.showToast(errorBean.message);
                        }


                    }
                    @Override
                    public void onError(Response<ErrorBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                        if (response.code()==401){
                            goLoginI();
                        }else if (response.code()==403){
                            goLoginI();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored even if both codes match.
        if (data==null){
            return;
        }
        // Result code 2 for request 1 means the reset step reported completion, so this screen
        // closes too.
        if (resultCode == 2&&requestCode ==1){
            String result = data.getStringExtra("result");
            onBackPressed();
            finish();
        }

    }
}
