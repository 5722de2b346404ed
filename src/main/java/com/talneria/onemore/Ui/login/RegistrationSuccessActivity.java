/*
 * Lets a newly registered user choose a password, or skip that step. Two watchers cache the
 * trimmed entry and its repeat, and enable OK only while both are non-empty. OK runs setPsw, which
 * checks that the two match and posts the transformed password. On success it copies the token
 * from the reply into the user JSON stored under "user" and closes the screen. The skip link just
 * closes the screen.
 */
package com.talneria.onemore.Ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Bean.CreatePswBean;
import com.talneria.onemore.Bean.UserInfoBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GsonUtil;
import com.talneria.onemore.Utils.Md5Util;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class RegistrationSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_psw)
    ClearEditText etPsw;
    @BindView(R.id.et_psw_again)
    ClearEditText etPswAgain;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Trimmed first entry, kept by etPsw's watcher; null after a null Editable.
     */
    private String psw;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    /**
     * Trimmed repeat entry, kept by etPswAgain's watcher.
     */
    private String pswAgain;


    @Override
    protected int getContentView() {
        return R.layout.activity_registration_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isHideTitle = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialize() {
        super.initialize();
        initView();
    }

    private void initView() {
        tvJump.setOnClickListener(this);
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

                    // The button is enabled only while both cached entries are non-empty; the
                    // watcher that fires last decides, using the other field's cached value.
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
                setPsw();
                break;
            case R.id.tv_jump:
                // Skipping only closes the screen: no request is made and the stored user stays as
                // it is.
                onBackPressed();
                finish();

                break;
        }
    }

    private void setPsw() {
        // psw is non-null here because OK is enabled only when it is non-empty. The comparison
        // uses trimmed text, so "abc" and "abc " count as equal. A mismatch shows a string
        // resource and sends nothing.
        if (!psw.equals(pswAgain)) {
            MyToast.showToast(getResources().getString(R.string.paw_no_yiyang));
            return;
        }

        Map<String, Object> jsonMap = new HashMap<>();
        // The body holds only the transformed password, with no phone, account or code.
        jsonMap.put("password", Md5Util.md5(psw));


        dialogLoading.showDialog();
        OkGo.<CreatePswBean>post(HttpContant.PASSWORD_CREATE)
                .tag(this)
                .upJson(new Gson().toJson(jsonMap))
                .execute(new OkgoCallback<CreatePswBean>(this, CreatePswBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<CreatePswBean> response) {
                        dialogLoading.cancelDialog();

                        // bean is read before the null check but is used only after that check
                        // passes.
                        CreatePswBean bean = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }

                        if (response.body().code == 200) {

                            // Keep the stored user but switch it to the token issued for the new password
                            String user = MyApplication.getValue("user", null);
                            // If nothing is stored under "user", the success leaves the screen
                            // open and saves nothing.
                            if (!StringUtil.isEmpty(user)) {
                                // The stored JSON is the login response that PswLoginActivity
                                // saved. It is parsed back to UserInfoBean so that only data.token
                                // changes before it is saved again.
                                UserInfoBean infoBean = GsonUtil.parseJson(UserInfoBean.class, user);
                                onBackPressed();
                                finish();
                                infoBean.data.token = bean.data.token;
                                MyApplication.saveValue("user", new Gson().toJson(infoBean));
                            }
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
                    public void onError(com.lzy.okgo.model.Response<CreatePswBean> response) {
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
