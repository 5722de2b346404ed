/*
 * Shows a result message picked by the integer "type" extra: 1, 2 or 3 set their own title and
 * text, and any other value leaves the layout's defaults. The OK button sends types 1 and 2 to
 * goLoginI. For type 3 it closes this screen and returns to SettingActivity, clearing the
 * activities above it. For any other type the button does nothing.
 */
package com.talneria.onemore.Ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.R;

public class SuccessActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_result;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // SetPswActivity sends 2 after a password change and 3 after a first-time set; a missing
        // extra gives -1.
        type = getIntent().getIntExtra("type", -1);
        setTitle(getResources().getString(R.string.result));
        if (type == 1) {
            tvTitle.setText(getResources().getString(R.string.check_success));
            tvText.setText(getResources().getString(R.string.use_new_phone_login));
        } else if (type == 2) {
            tvTitle.setText(getResources().getString(R.string.modify_success));
            tvText.setText(getResources().getString(R.string.use_new_psw_login));
        } else if (type == 3) {
            tvTitle.setText(getResources().getString(R.string.set_success));
            tvText.setText(getResources().getString(R.string.use_psw_login));
        }
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if (type == 1) {
                    goLoginI();
                } else if (type == 2) {
                    goLoginI();
                } else if (type == 3) {
                    // Leaves this screen, then relaunches SettingActivity; FLAG_ACTIVITY_CLEAR_TOP
                    // finishes any activities stacked above an existing SettingActivity instance
                    // so it comes to the front.
                    onBackPressed();
                    finish();
                    Intent intent = new Intent();
                    intent.setClass(this, SettingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
        }
    }
}
