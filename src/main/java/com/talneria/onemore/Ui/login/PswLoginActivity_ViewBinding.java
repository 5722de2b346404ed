/*
 * Connects PswLoginActivity's six view fields to the views in its layout, and disconnects them
 * again. The one-argument constructor searches the activity's whole window. The two-argument one
 * fills each field by id. unbind nulls every field and rejects a second call.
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

public class PswLoginActivity_ViewBinding implements Unbinder {
  private PswLoginActivity target;

  @UiThread
  public PswLoginActivity_ViewBinding(PswLoginActivity target) {
    // The decor view is the root of the window, so any id inside the activity's content view can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PswLoginActivity_ViewBinding(PswLoginActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and its view to be of the given class. The quoted field
    // name is used in the error when either check fails.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", ClearEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvPhoneLogin = Utils.findRequiredViewAsType(source, R.id.tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
    target.tvForgetPsw = Utils.findRequiredViewAsType(source, R.id.tv_forget_psw, "field 'tvForgetPsw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PswLoginActivity target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etPhone = null;
    target.etPsw = null;
    target.btnLogin = null;
    target.tvPhoneLogin = null;
    target.tvForgetPsw = null;
  }
}
