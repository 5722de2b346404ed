/*
 * Fills UserNameEditActivity's edit field and save button from its layout, failing if either id is
 * missing or has another type. unbind drops the target, clears both fields, and throws if called a
 * second time.
 */
package com.talneria.onemore.Ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.ClearEditText;

public class UserNameEditActivity_ViewBinding implements Unbinder {
  private UserNameEditActivity target;

  @UiThread
  public UserNameEditActivity_ViewBinding(UserNameEditActivity target) {
    // The search root is the activity's window decor view, so any id in its content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNameEditActivity_ViewBinding(UserNameEditActivity target, View source) {
    this.target = target;

    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", ClearEditText.class);
    target.btnSaveAndUse = Utils.findRequiredViewAsType(source, R.id.btn_save_and_use, "field 'btnSaveAndUse'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNameEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.btnSaveAndUse = null;
  }
}
