/*
 * Verifies a phone number by SMS code for two flows chosen by the "type" extra: 1 confirms a
 * number change, and any other value, including the default -1, verifies the number before a
 * password reset. initialize fixes apiType from type and then requests a code at once; the code
 * request URL ends in apiType, so apiType must be set before getCode runs. On confirm, changePhone
 * posts the number and code to the change endpoint and opens SuccessActivity, while submit posts
 * them with apiType to the code check endpoint and opens SetPswActivity with the code and number.
 * A code of 401 or 403, in the body or as the HTTP status, sends the user to login through
 * goLoginI.
 */
package com.talneria.onemore.Ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.CountDownTimerUtils;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置或修改手机号码验证
 * 忘记密码->输入手机号码->验证手机号码->设置新密码
 */

public class CheckPhoneNumberActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_code_error)
    TextView tv_code_error;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_ok)
    Button btnOk;


    /**
     * Number that receives the SMS and is sent with the code in both flows.
     */
    private String newPhoneNumber;
    private String oldPhoneNumber;
    /**
     * Last trimmed code entry, kept so submit can pass it on to SetPswActivity.
     */
    private String code;
    /**
     * Flow selector from the intent; 1 means phone change, anything else means password reset.
     */
    private int type;
    /**
     * Purpose string, CHANGE_PHONE or MODIFY_PASSWORD, used in the SMS request path and in the
     * code check body.
     */
    private String apiType;

    @Override
    protected int getContentView() {
        return R.layout.activity_check_phone_number;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // 1=修改手机号  其他=忘记密码
        Intent intent = getIntent();
        newPhoneNumber = intent.getStringExtra("newPhoneNumber");
        oldPhoneNumber = intent.getStringExtra("oldPhoneNumber");
        // A missing extra yields -1, which takes the password branch.
        type = intent.getIntExtra("type", -1);
        if (type == 1) {
            setTitle(getResources().getString(R.string.check_phone));
            apiType = "CHANGE_PHONE";
        } else {
            setTitle(getResources().getString(R.string.verification_phone));
            apiType = "MODIFY_PASSWORD";
        }
        // Requesting here means an SMS is sent as soon as the screen opens, before any tap on the
        // resend control.
        getCode();
        initView();
    }

    private void initView() {
        btnOk.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Same button, different endpoint: the flow decides which request checks the code.
                if (type == 1) {
                    changePhone();
                } else {
                    submit();
                }
                break;
            case R.id.tv_get_code:
                // Requests a fresh code with the same number and apiType.
                getCode();
                break;
        }
    }

    // 验证结果发送服务器更换手机号
    private void changePhone() {
        // Trimming turns a whitespace-only entry into an empty string before the emptiness check,
        // so it is rejected with a prompt and no request.
        code = etCode.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            MyToast.showToast(getResources().getString(R.string.input_code));
            return;
        }
        // Sent as JSON through upJson, e.g. {"phone":"<new number>","code":"1234"}; HashMap key
        // order is not fixed.
        Map<String, String> paras = new HashMap<>();
        paras.put("phone", newPhoneNumber);
        paras.put("code", code);
        // Shown before posting and cancelled first in both onSuccess and onError, so it closes
        // whatever the outcome.
        dialogLoading.showDialog();
        // tag(this) labels the request with this activity, which lets OkGo cancel it by tag.
        OkGo.<ErrorBean>post(HttpContant.PHONE_CHANGE)//
                .tag(this)//
                .upJson(new Gson().toJson(paras))//
                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        dialogLoading.cancelDialog();
                        ErrorBean data = response.body();
                        // A missing body gets a generic failure toast and no further handling.
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // Only code 200 counts as success; 401 and 403 both go to login and any
                        // other code shows the server message.
                        if (response.body().code == 200) {
                            Intent intent = new Intent(CheckPhoneNumberActivity.this, SuccessActivity.class);
                            // Type 1 tells SuccessActivity which flow finished.
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, CheckPhoneNumberActivity.this.getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<ErrorBean> response) {
                        // super.onError runs the shared callback's handling first; the lines after
                        // add this screen's dialog, message and login steps.
                        super.onError(response);
                        CheckPhoneNumberActivity.this.dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, CheckPhoneNumberActivity.this.getActivity());
                        }
                        // Here the HTTP status is checked, whereas onSuccess checks the code field
                        // inside the body.
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }

                    }
                });
    }

    private void submit() {
        code = etCode.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            MyToast.showToast(getResources().getString(R.string.input_code));
            return;
        }
        Map<String, String> paras = new HashMap<>();
        paras.put("phone", newPhoneNumber);
        paras.put("code", code);
        // Unlike changePhone, the check also sends the purpose, e.g. MODIFY_PASSWORD in the reset
        // flow.
        paras.put("type", apiType);
        dialogLoading.showDialog();
        OkGo.<ErrorBean>post(HttpContant.CODE_CHECK)//
                .tag(this)//
                .upJson(new Gson().toJson(paras))//
                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        dialogLoading.cancelDialog();
                        ErrorBean data = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            Intent intent = new Intent(CheckPhoneNumberActivity.this, SetPswActivity.class);
                            // Passes type 2 together with the verified code and the number to the
                            // password screen.
                            intent.putExtra("type", 2);
                            intent.putExtra("code", code);
                            intent.putExtra("phone", newPhoneNumber);
                            startActivity(intent);
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, CheckPhoneNumberActivity.this.getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<ErrorBean> response) {
                        super.onError(response);
                        CheckPhoneNumberActivity.this.dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, CheckPhoneNumberActivity.this.getActivity());
                        }
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }

                    }
                });
    }

    // 发送验证码
    private void getCode() {
        // Purpose goes in the path and the number as a query parameter, e.g. SMS_CODE +
        // "/CHANGE_PHONE" with phone set to the new number.
        OkGo.<ErrorBean>get(HttpContant.SMS_CODE + "/" + apiType)
                .tag(this)
                .params("phone", newPhoneNumber)
                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        ErrorBean data = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (data.code == 200) {
                            // Only after the server accepts does the tip name the target number
                            // and the 60-second countdown start, ticking every 1000 ms on
                            // tvGetCode.
                            tvTip.setText(String.format(getResources().getString(R.string.send_code_to_phone), newPhoneNumber));
                            // 启动倒计时
                            new CountDownTimerUtils(tvGetCode, 60000, 1000).start();
                        } else {
                            MyToast.showToast(data.message);
                        }

                    }

                    @Override
                    public void onError(Response<ErrorBean> response) {
                        super.onError(response);
                        CheckPhoneNumberActivity.this.dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, CheckPhoneNumberActivity.this.getActivity());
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
