/*
 * Lets the user type a replacement phone number next to the current one, which arrives in the
 * "phone" extra, and passes both to CheckPhoneNumberActivity for SMS verification. initialize
 * reads the extra before initView, because initView formats it into the tip and the text watcher
 * compares each edit against it. The confirm button is enabled only while the trimmed input has
 * exactly 11 characters and differs from the current number. submit then opens the verification
 * screen with type 1, the value that screen treats as a phone change.
 */
package com.talneria.onemore.Ui.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.R;
import com.talneria.onemore.Widget.ClearEditText;

/**
 * 修改手机号
 */

public class ChangePhoneNumberActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_phone_name)
    TextView tvPhoneName;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.et_new_phone_name)
    ClearEditText etNewPhoneName;
    @BindView(R.id.btn_ok)
    Button btnOk;

    /**
     * Current number from the "phone" extra; it is shown in two views and compared against every
     * edit.
     */
    private String phone;
    /**
     * Trimmed content of the input field, refreshed on each text change and again in submit.
     */
    private String newPhoneNumber;

    @Override
    protected int getContentView() {
        return R.layout.activity_change_phone_number;
    }

    @Override
    protected void initialize() {
        super.initialize();

        setTitle(getResources().getString(R.string.change_phone_number));
        phone = getIntent().getStringExtra("phone");

        initView();

    }

    private void initView() {
        tv_tip.setText(String.format(getResources().getString(R.string.change_phone_tips), phone));
        tvPhoneName.setText(phone);
        btnOk.setOnClickListener(this);

        etNewPhoneName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s and trims it, so surrounding spaces don't count
                // toward the 11-character rule; e.g. 11 digits with a leading space still pass.
                newPhoneNumber = etNewPhoneName.getText().toString().trim();
                if (null != s && newPhoneNumber.length() == 11) {
                    // 输入的新手机号和当前所用的手机号一样
                    if (phone.equals(newPhoneNumber)) {
                        btnOk.setEnabled(false);
                    } else {
                        btnOk.setEnabled(true);
                    }
                } else {
                    btnOk.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                submit();
                break;
        }
    }

    private void submit() {
        // Re-read here so the number sent matches the field at the moment of the click.
        newPhoneNumber = etNewPhoneName.getText().toString().trim();
        Intent intent = new Intent(ChangePhoneNumberActivity.this, CheckPhoneNumberActivity.class);
        intent.putExtra("newPhoneNumber", newPhoneNumber);
        intent.putExtra("oldPhoneNumber", phone);
        // Type 1 makes CheckPhoneNumberActivity post to the phone-change endpoint rather than run
        // the password flow.
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
