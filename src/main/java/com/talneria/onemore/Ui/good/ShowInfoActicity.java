/*
 * Hosts a full screen fragment container without a title bar. It picks its fragment from the
 * integer "type" extra. It sends the user to login when no user info is loaded. switchFragment
 * keeps the current fragment in a field, so later swaps can hide the one on screen.
 */
package com.talneria.onemore.Ui.good;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.Base.BaseFragment;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.CarFragment;

import java.util.ArrayList;
import java.util.List;

public class ShowInfoActicity extends BaseActivity {

    private int type;
    private Fragment fragment;
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_show_info;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate so it is already in place while the base activity is
        // created.
        isHideTitle = true;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initialize() {
        super.initialize();
        fragments.add(BaseFragment.newInstance(context, CarFragment.class));

        // A missing extra gives -1, so only type 0 shows a fragment and any other value leaves the
        // container empty.
        type = getIntent().getIntExtra("type", -1);
        if (type == 0) {
            // The field is still null here, so switchFragment takes its else branch and simply
            // adds the new CarFragment.
            switchFragment(getSupportFragmentManager().beginTransaction(), fragment, BaseFragment.newInstance(context, CarFragment.class));
        }
        if(userInfoBean == null){
            goLogin();
        }

    }

    /**
     * Example: a first call with a null whichFragment adds newFragment to layout_container. A
     * later call with a different fragment pauses and hides the old one, then adds or shows the
     * new one. Commits allow state loss, so a commit after state is saved does not throw.
     */
    public void switchFragment(FragmentTransaction transaction,Fragment whichFragment,Fragment newFragment){
        if(whichFragment != null&&whichFragment != newFragment){
            whichFragment.onPause();
            fragment = newFragment;
            if(!newFragment.isAdded()){
                transaction.hide(whichFragment).add(R.id.layout_container,newFragment).commitAllowingStateLoss();
            }else {
                transaction.hide(whichFragment).show(newFragment).commitAllowingStateLoss();
                // Showing a hidden fragment does not resume it by itself, so onResume is called by
                // hand to match the onPause given to the old one.
                newFragment.onResume();
            }
        }else {
            fragment = newFragment;
            if(!newFragment.isAdded()){
                transaction.add(R.id.layout_container,newFragment).commitAllowingStateLoss();
            }
        }
    }

}
