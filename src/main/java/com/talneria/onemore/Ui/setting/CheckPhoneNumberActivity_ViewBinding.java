/*
 * Binds CheckPhoneNumberActivity's five @BindView fields, including tv_code_error, to views in its
 * layout and clears them on unbind, under ButterKnife's Unbinder contract.
 */
package com.talneria.onemore.Ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;

public class CheckPhoneNumberActivity_ViewBinding implements Unbinder {
  private CheckPhoneNumberActivity target;

  @UiThread
  public CheckPhoneNumberActivity_ViewBinding(CheckPhoneNumberActivity target) {
    // Uses the window's decor view as the search root, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckPhoneNumberActivity_ViewBinding(CheckPhoneNumberActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type raises an error that names
    // the field.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tv_code_error = Utils.findRequiredViewAsType(source, R.id.tv_code_error, "field 'tv_code_error'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPhoneNumberActivity target = this.target;
    // Guards against a double unbind by throwing once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's hold on its views once unbind has run.
    target.tvTip = null;
    target.tv_code_error = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnOk = null;
  }
}
