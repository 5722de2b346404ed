/*
 * Wraps every subclass layout in a shared title bar. setContentView, which BaseActivity.onCreate
 * calls, inflates the title frame, puts the subclass layout into fl_title_content, finds the bar
 * views and makes the back button finish the screen.
 */
package com.talneria.onemore.Base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talneria.onemore.R;

/**
 * 带标题栏的页面：返回键、标题 tv_titlebar_title，右侧 tv_right / iv_right 默认隐藏。
 */
public abstract class MyTitleBaseActivity extends BaseActivity {

    protected TextView tv_titlebar_title;
    protected TextView tv_right;
    protected ImageView iv_right;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_title_base);
        getLayoutInflater().inflate(layoutResID, findViewById(R.id.fl_title_content));
        tv_titlebar_title = findViewById(R.id.tv_titlebar_title);
        tv_right = findViewById(R.id.tv_right);
        iv_right = findViewById(R.id.iv_right);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitle(String title) {
        // Works only after setContentView has run, since tv_titlebar_title is null before that.
        tv_titlebar_title.setText(title);
    }
}
