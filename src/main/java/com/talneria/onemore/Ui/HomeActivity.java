/*
 * Hosts four bottom tabs (index, goods, cart and personal), each a fragment shown in
 * layout_container by a FragmentTabAdapter tied to rgTab. An optional "type" extra opens the goods
 * tab or launches the order screen on top. Back on any tab but the first returns to the first tab,
 * and back on the first tab asks before leaving.
 */
package com.talneria.onemore.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.talneria.onemore.Adapter.FragmentTabAdapter;
import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.Base.BaseFragment;
import com.talneria.onemore.Dialog.TipsDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.order.MyOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.layout_container)
    FrameLayout layoutContainer;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_type)
    RadioButton rbType;
    @BindView(R.id.rb_shop)
    RadioButton rbShop;
    @BindView(R.id.rb_me)
    RadioButton rbMe;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;

    private Animation animation;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the tab last reported by the adapter's listener; it starts at 0, matching the first
     * tab.
     */
    public int currentFragment = 0;

    private FragmentTabAdapter tabAdapter;

    /**
     * Read from the "type" extra, with -1 when absent; only 1 and 2 trigger an action in initView.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already true when the base onCreate runs.
        isHideTitle = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialize() {
        super.initialize();

        type = getIntent().getIntExtra("type", -1);
        initView();
    }

    private void initView() {
        animation = AnimationUtils.loadAnimation(this, R.anim.rb_bg);

        // The list order must match rgTab's child order: child 1 is clicked to reach the goods
        // tab, and child 0 is treated as home.
        fragments.add(BaseFragment.newInstance(this, IndexFragment.class));
        fragments.add(BaseFragment.newInstance(this, GoodsFragment.class));
        fragments.add(BaseFragment.newInstance(this, CarFragment.class));
        fragments.add(BaseFragment.newInstance(this, MyFragment.class));

        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.layout_container, rgTab);
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                currentFragment = index;
            }
        });

        rbHome.setOnClickListener(this);
        rbType.setOnClickListener(this);
        rbShop.setOnClickListener(this);
        rbMe.setOnClickListener(this);

        if (type == 1) {//跳转到商品界面
            // performClick acts like a user tap on the second tab, so the switch goes through the
            // same path as a real tap.
            rgTab.getChildAt(1).performClick();
        }

        if (type == 2) {
            // Type 2 keeps the first tab and opens MyOrderActivity above this screen.
            startActivity(new Intent(this, MyOrderActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        RadioButton radioButton = (RadioButton) rgTab.getChildAt(0);
        // Only the first tab asks to exit; from any other tab, back first returns to the first
        // tab.
        if (radioButton.isChecked()) {
            showExitDialog();
        } else {
            rgTab.getChildAt(0).performClick();
        }
    }

    private void showExitDialog() {
        TipsDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.exit), new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean ok) {
                if (ok){
                    // The qualified super call runs BaseActivity's onBackPressed and skips this
                    // class's override, which would only show the dialog again.
                    HomeActivity.super.onBackPressed();
                    overridePendingTransition(R.anim.center_in, R.anim.center_out);
                }
                return true;
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    public void onClick(View v) {
        // These taps only play the shared rb_bg animation on the tapped button; nothing here
        // switches the fragment.
        switch (v.getId()) {
            case R.id.rb_home://首页

                rbHome.startAnimation(animation);
                break;
            case R.id.rb_type://商城的

                rbType.startAnimation(animation);
                break;
            case R.id.rb_shop://购物车的

                rbShop.startAnimation(animation);
                break;
            case R.id.rb_me://我的

                rbMe.startAnimation(animation);
                break;
        }
    }
}
