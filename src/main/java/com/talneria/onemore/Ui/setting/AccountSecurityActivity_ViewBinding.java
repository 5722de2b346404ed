/*
 * Binds the four views that AccountSecurityActivity uses from its layout into that activity's
 * fields, and clears them again on unbind. Each view is looked up by id under a root view and cast
 * to the field's type. ButterKnife's findRequiredViewAsType throws if a view is missing or has the
 * wrong type, and the description string is used in that error message.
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

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // The window's decor view is used as the root, so any id in the activity's content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    target.tvPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'tvPhoneName'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llLoginPsw = Utils.findRequiredViewAsType(source, R.id.ll_login_psw, "field 'llLoginPsw'", LinearLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views once the activity no longer needs them.
    target.tvPhoneName = null;
    target.llPhone = null;
    target.llLoginPsw = null;
    target.tvText = null;
  }
}
