/*
 * Base fragment that inflates the subclass layout, binds it with ButterKnife, creates a loading
 * dialog on the host activity, and loads the stored login through BaseActivity.readUser before
 * calling initialize. The login is read again on each onResume, and the loading dialog is
 * dismissed when the view is destroyed.
 */
package com.talneria.onemore.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talneria.onemore.Bean.UserInfoBean;
import com.talneria.onemore.Dialog.DialogLoading;
import com.talneria.onemore.Ui.login.CodeLoginActivity;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    protected DialogLoading dialogLoading;
    protected UserInfoBean userInfoBean;

    public static Fragment newInstance(Context context, Class<? extends BaseFragment> cls) {
        // Fragment.instantiate uses the class's no-argument constructor, so every subclass needs a
        // public one.
        return Fragment.instantiate(context, cls.getName());
    }

    protected abstract int getContentView();

    protected void initialize() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        dialogLoading = new DialogLoading(getActivity());
        userInfoBean = BaseActivity.readUser();
        initialize();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        userInfoBean = BaseActivity.readUser();
    }

    @Override
    public void onDestroyView() {
        dialogLoading.cancelDialog();
        super.onDestroyView();
    }

    public void goLoginI() {
        // Works like BaseActivity.goLoginI: it drops the stored user, then opens the login screen
        // with type 1.
        MyApplication.saveValue("user", null);
        Intent intent = new Intent(getActivity(), CodeLoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
