/*
 * Binds the five view fields of ResetPswVerificationActivity by id under a root view, and nulls
 * them on unbind. The one-argument form uses the window's decor view as that root, so the content
 * view must already be set. Each lookup is required: a missing id or a view of the wrong type
 * fails at binding time, with an error naming the field.
 */
package com.talneria.onemore.Ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.ClearEditText;

public class ResetPswVerificationActivity_ViewBinding implements Unbinder {
  private ResetPswVerificationActivity target;

  @UiThread
  public ResetPswVerificationActivity_ViewBinding(ResetPswVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPswVerificationActivity_ViewBinding(ResetPswVerificationActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    // The btn_ok view goes into btnLogin, the field the activity enables and listens on.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPswVerificationActivity target = this.target;
    // Unbind is allowed once. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnLogin = null;
  }
}
