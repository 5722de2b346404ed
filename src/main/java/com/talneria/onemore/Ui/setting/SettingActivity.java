/*
 * Settings menu screen. Each row's click opens another screen, asks to clear the image cache, or
 * asks to log out. On start it measures the image cache directory on a background thread and shows
 * its size. Clearing deletes the folder contents on a background thread and resets the label. Both
 * jobs hold a progress dialog until they post back to the UI thread. Logout stores null under the
 * "user" key and closes this screen.
 */
package com.talneria.onemore.Ui.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Dialog.DelDialogFragment;
import com.talneria.onemore.Dialog.TipsDialogFragment;
import com.talneria.onemore.Helper.FileHelper;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.login.ServiceAgreementActivity;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Widget.MyProgressDialog;

public class SettingActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.tv_shipping_address)
    TextView tvShippingAddress;
    @BindView(R.id.tv_account_and_security)
    TextView tvAccountAndSecurity;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_clean_cache)
    LinearLayout llCleanCache;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_yonghu)
    TextView tvYonghu;
    @BindView(R.id.tv_yinsi)
    TextView tvYinsi;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind runs SettingActivity_ViewBinding, which fills the @BindView fields used
        // by initView and getCacheSize.
        ButterKnife.bind(this);
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getResources().getString(R.string.setting));
        initView();
        // Runs after initView, so tvCache is bound before the background result is written to it.
        getCacheSize();
    }

    private void initView() {
        tvUserInfo.setOnClickListener(this);
        tvShippingAddress.setOnClickListener(this);
        tvAccountAndSecurity.setOnClickListener(this);
        llCleanCache.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        tvYonghu.setOnClickListener(this);
        tvYinsi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_info:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.tv_shipping_address:
                startActivity(new Intent(this, MyAddressActivity.class));
                break;
            case R.id.tv_account_and_security:
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;
            case R.id.ll_clean_cache:
                showclearCacheDialog();
                break;
            // The about, tv_yonghu and tv_yinsi rows all open ServiceAgreementActivity; only the
            // "type" extra differs: -2, 1 and 2.
            case R.id.tv_about:
                Intent intent = new Intent(getContext(), ServiceAgreementActivity.class);
                intent.putExtra("type", -2);
                startActivity(intent);
                break;
            case R.id.tv_logout:
                DelDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.queren_exit), new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean confirm) {
                        // Only a confirmed dialog clears the stored "user" value; cancelling
                        // leaves it, and the listener returns true either way.
                        if (confirm) {
                            MyApplication.saveValue("user", null);
                            // Calls onBackPressed and then finish on this activity after the
                            // stored user is cleared.
                            onBackPressed();
                            finish();
                        }
                        return true;
                    }
                });
                break;
            case R.id.tv_yonghu:
                Intent intent2 = new Intent(getContext(), ServiceAgreementActivity.class);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
            case R.id.tv_yinsi:
                Intent intent3 = new Intent(getContext(), ServiceAgreementActivity.class);
                intent3.putExtra("type", 2);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Walks the cache folder off the UI thread because summing file sizes is disk I/O, then
     * formats the total with FileHelper.getFormatSize.
     */
    private void getCacheSize() {
        final ProgressDialog progressDialog = new MyProgressDialog(SettingActivity.this);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String cacheSize = FileHelper.getFormatSize(FileHelper.getFolderSize(FileHelper.getImageCacheDir()));
                // Views may only be touched on the UI thread, so the dialog dismissal and label
                // update are posted back here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        tvCache.setText(cacheSize);
                    }
                });
            }
        }).start();
    }

    /**
     * Deletes the image cache contents on a worker thread; the false argument is passed unchanged
     * to FileHelper.deleteFolderFile.
     */
    private void clearCache() {
        final ProgressDialog progressDialog = new MyProgressDialog(SettingActivity.this);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileHelper.deleteFolderFile(FileHelper.getImageCacheDir(), false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // The label is set to a fixed "0.00M" instead of being measured again
                        // after deletion.
                        tvCache.setText("0.00M");
                        MyToast.showToast("清理完毕", SettingActivity.this);
                    }
                });
            }
        }).start();
    }

    /**
     * Clears the cache only when the user confirms the tip dialog; declining does nothing.
     */
    private void showclearCacheDialog() {
        TipsDialogFragment.show(getSupportFragmentManager(),
                "您确定要清理缓存文件吗？",
                new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean confirm) {
                        if (confirm) {
                            clearCache();
                        }
                        return true;
                    }
                });
    }
}
