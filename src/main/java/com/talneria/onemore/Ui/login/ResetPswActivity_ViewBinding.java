/*
 * Binds the four view fields of ResetPswActivity to views looked up by id under a root view, and
 * nulls them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root, so the content view must already be set when it runs. Unbind works once, then
 * throws.
 */
package com.talneria.onemore.Ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.ClearEditText;

public class ResetPswActivity_ViewBinding implements Unbinder {
  private ResetPswActivity target;

  @UiThread
  public ResetPswActivity_ViewBinding(ResetPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPswActivity_ViewBinding(ResetPswActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", ClearEditText.class);
    target.etPswAgain = Utils.findRequiredViewAsType(source, R.id.et_psw_again, "field 'etPswAgain'", ClearEditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPswActivity target = this.target;
    // A second unbind throws instead of nulling fields on an activity this binding no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etPsw = null;
    target.etPswAgain = null;
    target.btnOk = null;
  }
}
