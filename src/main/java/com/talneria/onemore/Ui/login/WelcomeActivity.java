/*
 * Splash screen that, after an optional first-run QuanxianFragment dialog and guide, counts down 4
 * s and then opens HomeActivity; tapping the countdown text skips ahead. The dialog appears while
 * the firstQuanxian preference is true. Confirming clears that flag and either opens
 * GuidePageActivity, when the first preference is true, or starts the countdown. Declining
 * finishes everything through MyActivityManager. The handler and runnable form the countdown loop
 * and are removed on skip and on destroy.
 */
package com.talneria.onemore.Ui.login;

import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.Base.MyActivityManager;
import com.talneria.onemore.Dialog.QuanxianFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.HomeActivity;

/**
 * 描述：欢迎界面
 */
public class WelcomeActivity extends BaseActivity {


    @BindView(R.id.mImageView)
    ImageView mImageView;
    @BindView(R.id.tv_text)
    TextView tvText;

    /**
     * Remaining time in ms. It starts at 4000 and drops by 1000 on each tick.
     */
    private int countdownTime;//时间
    private int heigth;
    private int width;
    Handler handler = new Handler();
    /**
     * Each tick subtracts 1000 ms, shows the whole seconds left and reposts itself 1 s later. From
     * 4000 the text reads 3, 2, 1 and 0, and at 0 it opens HomeActivity instead of reposting,
     * about 4 s after the start.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            countdownTime = countdownTime - 1000;
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(countdownTime / 1000 + "s后跳过");
            // The equality test relies on the start value being a multiple of 1000.
            if (countdownTime  == 0) {
                startActivity(new Intent(getActivity(),HomeActivity.class));
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            }

            handler.postDelayed(this, 1000);
        }
    };


    @Override
    protected int getContentView() {

        return R.layout.activity_welcome;
    }

    @Override
    protected void initialize() {
        super.initialize();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        heigth = dm.heightPixels;
        width = dm.widthPixels;

        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),HomeActivity.class));
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Removing the pending tick stops it from opening HomeActivity a second time after
                // a skip.
                handler.removeCallbacks(runnable);
            }
        });

        // Any exception from reading the preference or showing the dialog falls back to starting
        // the countdown.
        try {
            boolean firstTime = getPreferences().getBoolean("firstQuanxian", true);
            if (firstTime) {
                QuanxianFragment.show(getSupportFragmentManager(), "", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean isConfirmed) {
                        if (isConfirmed) {
                            getActivity().savePreferences("firstQuanxian", false);
                            boolean first = getPreferences().getBoolean("first", true);
                            if (first) {
                                Intent intent = new Intent(WelcomeActivity.this, GuidePageActivity.class);
                                // Request code 404 is the one onActivityResult matches to start
                                // the countdown once the guide closes.
                                startActivityForResult(intent, 404);
                                return true;
                            }
                            goLogin();
                        } else {
                            // Declining calls finishAll on the activity manager and also finishes
                            // this screen, so no countdown starts.
                            MyActivityManager.getManager().finishAll();
                            finish();
                        }
                        return true;
                    }
                });
            } else {

                goLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            goLogin();
        }
    }

    @Override
    public void goLogin() {
        // Here goLogin only starts the countdown. HomeActivity opens when the countdown ends or is
        // skipped.
        getTimeDuring();

    }

    private void getTimeDuring(){
        countdownTime = 4000;
        tvText.setText(countdownTime / 1000 + "s后跳过");
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops it from firing against a destroyed activity.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the guide, finished or with Back, starts the countdown.
        if (requestCode == 404) {
            goLogin();
        }
    }
}
