/*
 * Lets the user set or change a login password by typing it twice, then posts it to the server.
 * The integer "type" extra picks the mode: 1 shows set-password texts and sends only the password
 * to PASSWORD_SET; any other value, including a missing extra, shows new-password texts and sends
 * phone, code and password to PASSWORD_MODIFY. Two text watchers keep psw and pswAgain in step
 * with the fields and enable the OK button. The click handler checks that the two entries match
 * and sends the request. On a body code of 200 it opens SuccessActivity with type 3 or 2.
 */
package com.talneria.onemore.Ui.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Base.MyTitleBaseActivity;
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

public class SetPswActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.et_psw)
    ClearEditText etPsw;
    @BindView(R.id.et_psw_again)
    ClearEditText etPswAgain;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_psw_error)
    TextView tvPswError;
    /**
     * Phone number and code taken from the launching intent; only editPsw sends them.
     */
    private String phone;
    private String code;
    /**
     * Trimmed contents of the first field, cached by its watcher; null until the field is first
     * edited.
     */
    private String psw;
    /**
     * Trimmed contents of the second field; each watcher reads the other field's cached value from
     * here.
     */
    private String pswAgain;
    /**
     * Mode flag from the intent; 1 selects setPsw, every other value selects editPsw.
     */
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_set_psw;
    }

    @Override
    protected void initialize() {
        super.initialize();
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        // With no "type" extra this is -1, so the screen falls into the else branch below and uses
        // PASSWORD_MODIFY.
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            setTitle(getResources().getString(R.string.set_psw));
            tvTip.setText(getResources().getString(R.string.set_login_psw));
            btnOk.setText(getResources().getString(R.string.queding));
            etPsw.setHint(R.string.input_psw);
            etPswAgain.setHint(R.string.input_psw_again);
        } else {
            setTitle(getResources().getString(R.string.set_new_psw));
            tvTip.setText(getResources().getString(R.string.set_new_login_psw));
            btnOk.setText(getResources().getString(R.string.wancheng));
            etPsw.setHint(R.string.input_new_psw);
            etPswAgain.setHint(R.string.input_new_psw_again);
        }
        initView();
    }

    private void initView() {
        btnOk.setOnClickListener(this);
        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Trimming means "abc " and "abc" count as the same password, and a field of
                    // only spaces counts as empty.
                    psw = etPsw.getText().toString().trim();
                    // The button is enabled only when StringUtil.isEmpty rejects both cached
                    // values, so clearing either field disables it again.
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
        etPswAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Mirrors the first watcher so the button state is correct whichever field the
                    // user edits last.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Routes the click to the endpoint for the mode chosen in initialize.
                if (type == 1) {
                    setPsw();
                } else {
                    editPsw();
                }
                break;
        }
    }

    /**
     * Checks the two entries, builds a JSON body from phone, code and password, and posts it to
     * PASSWORD_MODIFY; a body code of 200 opens SuccessActivity with type 2.
     */
    private void editPsw() {
        // Compares the trimmed values; on a mismatch a toast is shown and no request is sent.
        if (!psw.equals(pswAgain)) {
            MyToast.showToast(getResources().getString(R.string.paw_no_yiyang));
            return;
        }
        // Gson serializes this raw map into a JSON object such as
        // {"phone":…,"code":…,"password":…}.
        Map map = new HashMap();
        map.put("phone", phone);
        map.put("code", code);
        // The password leaves the device as the output of Md5Util.md5, not as typed.
        map.put("password", Md5Util.md5(psw));
        // The loading dialog opened here is cancelled first in both onSuccess and onError.
        dialogLoading.showDialog();
        OkGo.<ErrorBean>post(HttpContant.PASSWORD_MODIFY)
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        dialogLoading.cancelDialog();
                        ErrorBean bean = response.body();
                        // A request that succeeds at HTTP level but has no parsed body is reported
                        // with a generic failure toast.
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // Branches on the code field inside the response body; 401 and 403 there
                        // both go to goLoginI.
                        if (response.body().code == 200) {
                            Intent intent = new Intent(SetPswActivity.this, SuccessActivity.class);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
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

    /**
     * Same flow as editPsw, but the body holds only the password, the endpoint is PASSWORD_SET,
     * and success opens SuccessActivity with type 3.
     */
    private void setPsw() {
        if (!psw.equals(pswAgain)) {
            MyToast.showToast(getResources().getString(R.string.paw_no_yiyang));
            return;
        }
        Map map = new HashMap();
        map.put("password", Md5Util.md5(psw));
        dialogLoading.showDialog();
        OkGo.<ErrorBean>post(HttpContant.PASSWORD_SET)
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        dialogLoading.cancelDialog();
                        ErrorBean bean = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            Intent intent = new Intent(SetPswActivity.this, SuccessActivity.class);
                            intent.putExtra("type", 3);
                            startActivity(intent);
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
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
