/*
 * Lets the user type a new account name and hands it back to the screen that started it. The save
 * button is enabled only while the trimmed text has at least four characters. A click returns that
 * trimmed text as the "name" extra with result code 1004, which UserInfoActivity reads to update
 * and send the name.
 */
package com.talneria.onemore.Ui.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.Widget.ClearEditText;

/**
 * 用户名修改
 */
public class UserNameEditActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @BindView(R.id.et_user_name)
    ClearEditText etUserName;
    @BindView(R.id.btn_save_and_use)
    Button btnSaveAndUse;
    /**
     * Trimmed text, refreshed on every edit and again on save.
     */
    private String name;

    @Override
    protected void initialize() {
        super.initialize();

        setTitle(getResources().getString(R.string.user_name));
        initView();
    }

    private void initView() {
        btnSaveAndUse.setOnClickListener(this);
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted after trimming: "  abc  " becomes "abc" with 3 characters and
                // keeps the button off, while "abcd" turns it on.
                if (s != null) {
                    name = etUserName.getText().toString().trim();
                    if (!StringUtil.isEmpty(name) && name.length() >= 4) {
                        btnSaveAndUse.setEnabled(true);
                    } else {
                        btnSaveAndUse.setEnabled(false);
                    }
                } else {
                    btnSaveAndUse.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_and_use:
                // The text is read again here rather than taken from the watcher, so the value
                // sent is the text at the moment of the click.
                name = etUserName.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("name", name);
                // setResult comes before the activity closes so the result is attached to it;
                // onBackPressed and finish both end this screen.
                setResult(1004, intent);
                onBackPressed();
                finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_name;
    }
}
