/*
 * Fills the view fields of a CodeLoginActivity from a view tree and clears them again. The
 * one-argument constructor uses the activity window's decor view as that tree. Each lookup
 * requires the id to be present and the view to match the field's type, and fails otherwise, so
 * the layout must contain all seven views.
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

public class CodeLoginActivity_ViewBinding implements Unbinder {
  private CodeLoginActivity target;

  @UiThread
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvPswLogin = Utils.findRequiredViewAsType(source, R.id.tv_psw_login, "field 'tvPswLogin'", TextView.class);
    target.tvYonghuXieyi = Utils.findRequiredViewAsType(source, R.id.tv_yonghu_xieyi, "field 'tvYonghuXieyi'", TextView.class);
  }

  /**
   * Drops the stored activity first, so a second call finds null and throws. It then nulls every
   * bound field so the activity no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CodeLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnLogin = null;
    target.tvPswLogin = null;
    target.tvYonghuXieyi = null;
  }
}
