/*
 * Connects RegistrationSuccessActivity's four view fields to the views in its layout and clears
 * them on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * one looks up each field by id. unbind nulls the fields and throws if it is called again.
 */
package com.talneria.onemore.Ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.ClearEditText;

public class RegistrationSuccessActivity_ViewBinding implements Unbinder {
  private RegistrationSuccessActivity target;

  @UiThread
  public RegistrationSuccessActivity_ViewBinding(RegistrationSuccessActivity target) {
    // The decor view roots the whole window, so ids anywhere in the content view are reachable
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationSuccessActivity_ViewBinding(RegistrationSuccessActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing or the view is not of
    // the given class.
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", ClearEditText.class);
    target.etPswAgain = Utils.findRequiredViewAsType(source, R.id.et_psw_again, "field 'etPswAgain'", ClearEditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationSuccessActivity target = this.target;
    // target was nulled by the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPsw = null;
    target.etPswAgain = null;
    target.btnOk = null;
    target.tvJump = null;
  }
}
