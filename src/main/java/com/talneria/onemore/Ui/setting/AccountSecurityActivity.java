/*
 * Shows the account and security screen: the user's phone number, and a password row whose label
 * and target depend on whether the server reports a password. initialize sets the title, then
 * initView fills the phone from the base class's cached userInfoBean and wires the clicks, then
 * initData requests SECURITY_INFO. That response is stored in userBean, which onClick later reads.
 * A 401 or 403, whether it comes as the body code or as the HTTP status, sends the user to login
 * through goLoginI.
 */
package com.talneria.onemore.Ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.GetUserBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Utils.StringUtil;

/**
 * 账号与安全
 */
public class AccountSecurityActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_phone_name)
    TextView tvPhoneName;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_login_psw)
    LinearLayout llLoginPsw;
    @BindView(R.id.tv_text)
    TextView tvText;
    /**
     * Copied from userInfoBean in initView and passed to ChangePhoneNumberActivity under the
     * "phone" extra.
     */
    private String phone;
    /**
     * The SECURITY_INFO response body. It is null until that request returns, and it stays null if
     * the body is null.
     */
    private GetUserBean userBean;

    @Override
    protected void initialize() {
        super.initialize();

        setTitle(getResources().getString(R.string.account_and_security));

        initView();
        initData();
    }


    /**
     * 获取信息
     */
    private void initData() {
        // The request is tagged with this activity, so OkGo can find or cancel it by that tag.
        OkGo.<GetUserBean>get(HttpContant.SECURITY_INFO)
                .tag(this)//
                .execute(new OkgoCallback<GetUserBean>(this, GetUserBean.class) {
                    @Override
                    public void onSuccess(Response<GetUserBean> response) {
                        // Assigned before the null check below, so a null body also leaves
                        // userBean null.
                        userBean = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }

                        // On 200 the row label tracks the password: an empty password shows
                        // login_psw, and any other value shows reset_psw.
                        if (response.body().code == 200) {
                            if (StringUtil.isEmpty(userBean.data.password)) {
                                tvText.setText(getResources().getString(R.string.login_psw));
                            } else {
                                tvText.setText(getResources().getString(R.string.reset_psw));
                            }
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            // Any code other than 200, 401 or 403 shows the server's message.
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<GetUserBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        // The body message and the status check are independent, so a 401 with a
                        // body shows the toast and then also goes to login.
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

    private void initView() {
        // Assumes userInfoBean, its data and its user are all non-null when this screen opens; if
        // any is null this line throws NullPointerException.
        phone = userInfoBean.data.user.phone;
        tvPhoneName.setText(phone);

        llLoginPsw.setOnClickListener(this);
        llPhone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone:
                Intent intent = new Intent(this, ChangePhoneNumberActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.ll_login_psw:
                // With no password, open SetPswActivity with type 1. Otherwise the user has to
                // pass identity verification before changing it. This reads userBean, which only
                // the initData response sets; until it has data the tap does nothing.
                if (userBean == null || userBean.data == null) {
                    return;
                }
                if (StringUtil.isEmpty(userBean.data.password)) {
                    Intent intent1 = new Intent(this, SetPswActivity.class);
                    // Type 1 is passed to SetPswActivity on the path where no password exists yet.
                    intent1.putExtra("type",1);
                    startActivity(intent1);
                }else {
                    startActivity(new Intent(this, AuthenticationActivity.class));
                }

                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_account_security;
    }
}
