/*
 * Shows the identity verification screen, whose one option is phone-code verification. Tapping it
 * opens CheckPhoneNumberActivity with the logged-in user's phone under "newPhoneNumber" and type
 * 2.
 */
package com.talneria.onemore.Ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.R;

/**
 * 身份认证
 * 手机验证码验证
 */
public class AuthenticationActivity extends MyTitleBaseActivity implements View.OnClickListener {

    /**
     * Bound as a LinearLayout, so the whole row responds to the tap.
     */
    @BindView(R.id.tv_phone_code_verification)
    LinearLayout tvPhoneCodeVerification;

    @Override
    protected void initialize() {
        super.initialize();

        setTitle(getResources().getString(R.string.authentication));
        initView();
    }

    private void initView() {
        tvPhoneCodeVerification.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone_code_verification:
                Intent intent = new Intent(this, CheckPhoneNumberActivity.class);
                // Reads the phone from the base class's cached userInfoBean; a null data or user
                // would throw here.
                intent.putExtra("newPhoneNumber", userInfoBean.data.user.phone);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_authentication;
    }
}
