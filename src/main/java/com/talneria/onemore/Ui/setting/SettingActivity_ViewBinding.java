/*
 * Generated ButterKnife binder for SettingActivity. It is created by ButterKnife.bind(this) in
 * SettingActivity.onCreate and looks up nine views by id. Each view goes into the matching
 * @BindView field of the activity. unbind sets all of those fields to null and allows only one
 * call.
 */
package com.talneria.onemore.Ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Convenience form that binds against the activity's decor view, covering the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        // Kept so unbind can reach the same activity later; cleared there to mark the binding as
        // released.
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout change that drops a row fails at bind time.
        target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
        target.tvShippingAddress = Utils.findRequiredViewAsType(source, R.id.tv_shipping_address, "field 'tvShippingAddress'", TextView.class);
        target.tvAccountAndSecurity = Utils.findRequiredViewAsType(source, R.id.tv_account_and_security, "field 'tvAccountAndSecurity'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        // ll_clean_cache is bound as a LinearLayout, the clickable container for the cache row.
        target.llCleanCache = Utils.findRequiredViewAsType(source, R.id.ll_clean_cache, "field 'llCleanCache'", LinearLayout.class);
        target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        target.tvYonghu = Utils.findRequiredViewAsType(source, R.id.tv_yonghu, "field 'tvYonghu'", TextView.class);
        target.tvYinsi = Utils.findRequiredViewAsType(source, R.id.tv_yinsi, "field 'tvYinsi'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Guards against a second unbind after target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references once unbound.
        target.tvUserInfo = null;
        target.tvShippingAddress = null;
        target.tvAccountAndSecurity = null;
        target.tvCache = null;
        target.llCleanCache = null;
        target.tvAbout = null;
        target.tvLogout = null;
        target.tvYonghu = null;
        target.tvYinsi = null;
    }
}
