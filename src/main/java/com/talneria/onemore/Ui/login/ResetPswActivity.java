/*
 * Sets a new password for the account identified by the phone and code passed in when this screen
 * is opened. Watchers on the two password fields enable OK only while both hold non-empty trimmed
 * text. OK runs resetPsw, which rejects mismatched entries and posts phone, code and the
 * transformed password. On a 200 reply it shows a success toast, returns result 2 with "result"
 * set to "success", writes null under "user" and closes.
 */
package com.talneria.onemore.Ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.Md5Util;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class ResetPswActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_psw)
    ClearEditText etPsw;
    @BindView(R.id.et_psw_again)
    ClearEditText etPswAgain;

    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Code read from the "code" extra and sent back unchanged in the reset request; null if the
     * extra is absent.
     */
    private String code;
    /**
     * Phone number from the "phone" extra, sent together with the code.
     */
    private String phone;
    private String psw;
    private String pswAgain;

    @Override
    protected int getContentView() {
        return R.layout.activity_reset_psw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isHideTitle = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialize() {
        super.initialize();

        Intent intent = getIntent();
        // Both extras are read once at start-up and cannot be shown or edited on this screen.
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");

        initView();
    }

    private void initView() {
        ivBack.setOnClickListener(this);
        btnOk.setOnClickListener(this);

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

                    // The watcher that fires last enables OK only if its own entry and the other
                    // field's cached entry are both non-empty.
                    if (!StringUtil.isEmpty(pswAgain) && !StringUtil.isEmpty(psw)) {
                        btnOk.setEnabled(true);
                    } else {
                        btnOk.setEnabled(false);
                    }

                } else {
                    psw = null;
                    btnOk.setEnabled(false);
                }
            }
        });

        // Same rule as the first watcher, but it updates pswAgain.
        etPswAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    pswAgain = etPswAgain.getText().toString().trim();

                    if (!StringUtil.isEmpty(pswAgain) && !StringUtil.isEmpty(psw)) {
                        btnOk.setEnabled(true);
                    } else {
                        btnOk.setEnabled(false);
                    }

                } else {
                    pswAgain = null;
                    btnOk.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                resetPsw();
                break;
            case R.id.iv_back:
                onBackPressed();
                finish();
                break;
        }
    }

    private void resetPsw() {
        // psw cannot be null here because OK is enabled only while both entries are non-empty. A
        // mismatch stops before any request is made.
        if (!psw.equals(pswAgain)) {
            MyToast.showToast(getResources().getString(R.string.paw_no_yiyang));
            return;
        }

        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("phone", phone);
        jsonMap.put("code", code);
        // Only the result of Md5Util.md5 on the trimmed password is sent, alongside the phone and
        // code as received.
        jsonMap.put("password", Md5Util.md5(psw));


        dialogLoading.showDialog();
        OkGo.<ErrorBean>post(HttpContant.PASSWORD_RESET)
                .tag(this)
                .upJson(new Gson().toJson(jsonMap))
                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ErrorBean> response) {
                        dialogLoading.cancelDialog();

                        ErrorBean bean = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }

                        if (response.body().code == 200) {

                            // The success toast text comes from a string resource.
                            MyToast.showToast(getResources().getString(R.string.reset_success));

                            Intent intent = new Intent();
                            intent.putExtra("result", "success");
                            // Result code 2 with the "result" extra tells the launching screen
                            // that the reset succeeded. It is set before finish so the result goes
                            // back with it.
                            setResult(2, intent);


                            // Writes null under "user" in place of any saved login.
                            MyApplication.saveValue("user", null);

                            onBackPressed();
                            finish();


                        } else if (response.body().code == 401) {
                            // Body codes 401 and 403 hand off to goLoginI; other codes show the
                            // server's message.
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ErrorBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, getActivity());
                        }

                        // HTTP status 401 or 403 also goes to goLoginI, after any body message has
                        // been shown.
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });
    }
}
