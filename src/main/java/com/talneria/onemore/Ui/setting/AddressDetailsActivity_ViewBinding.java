/*
 * Binds the six input and action views of AddressDetailsActivity's layout into that activity's
 * fields, and clears them again in unbind. Each view is looked up by id under the root and cast to
 * the field's type. ButterKnife's findRequiredViewAsType throws, naming the field from the
 * description string, if a view is missing or has another type, so a layout change that drops one
 * of these ids fails when the binding is created.
 */
package com.talneria.onemore.Ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;

public class AddressDetailsActivity_ViewBinding implements Unbinder {
  private AddressDetailsActivity target;

  @UiThread
  public AddressDetailsActivity_ViewBinding(AddressDetailsActivity target) {
    // Uses the window's decor view as the root so that any view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressDetailsActivity_ViewBinding(AddressDetailsActivity target, View source) {
    this.target = target;

    // The field names in the quoted strings appear only in error messages and must match the
    // fields for those messages to be correct.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    target.cbDefaultAddress = Utils.findRequiredViewAsType(source, R.id.cb_default_address, "field 'cbDefaultAddress'", CheckBox.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is cleared so the views are no longer held through the activity.
    target.etName = null;
    target.etPhone = null;
    target.tvArea = null;
    target.etArea = null;
    target.cbDefaultAddress = null;
    target.btnSave = null;
  }
}
