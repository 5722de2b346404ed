package com.talneria.onemore.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows, in the container, the fragment at the index of the checked RadioGroup child and hides the
 * others. Fragment 0 is shown first and child 0 is checked.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }

    private FragmentActivity fragmentActivity;
    private List<Fragment> fragments;
    private int fragmentContentId;
    private RadioGroup rgs;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, RadioGroup rgs) {
        this.fragmentActivity = fragmentActivity;
        this.fragments = fragments;
        this.fragmentContentId = fragmentContentId;
        this.rgs = rgs;
        fragmentActivity.getSupportFragmentManager().beginTransaction()
                .add(fragmentContentId, fragments.get(0)).commitNow();
        // Checked before the listener is set, so it does not count as a tab change.
        rgs.check(rgs.getChildAt(0).getId());
        rgs.setOnCheckedChangeListener(this);
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        this.onRgsExtraCheckedChangedListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                showTab(radioGroup, checkedId, i);
                return;
            }
        }
    }

    private void showTab(RadioGroup radioGroup, int checkedId, int index) {
        // The listener runs first: a fragment's onResume may read the index it stores.
        if (onRgsExtraCheckedChangedListener != null) {
            onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, index);
        }
        Fragment shown = fragments.get(index);
        boolean wasAdded = shown.isAdded();
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (wasAdded) {
                    ft.show(fragment);
                } else {
                    ft.add(fragmentContentId, fragment);
                }
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commitNow();
        // A newly added fragment resumes by itself; one shown again refreshes through onResume.
        if (wasAdded) {
            shown.onResume();
        }
    }
}
