/*
 * Binds and clears the two text views of ShippingInstructionsActivity, looked up by id under a
 * given root view.
 */
package com.talneria.onemore.Ui.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;

public class ShippingInstructionsActivity_ViewBinding implements Unbinder {
  private ShippingInstructionsActivity target;

  @UiThread
  public ShippingInstructionsActivity_ViewBinding(ShippingInstructionsActivity target) {
    // With no root given, the lookup starts at the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShippingInstructionsActivity_ViewBinding(ShippingInstructionsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so a layout change
    // shows up at bind time.
    target.tvShippingInstructions = Utils.findRequiredViewAsType(source, R.id.tv_shipping_instructions, "field 'tvShippingInstructions'", TextView.class);
    target.tvFreeShippingPolicy = Utils.findRequiredViewAsType(source, R.id.tv_free_shipping_policy, "field 'tvFreeShippingPolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShippingInstructionsActivity target = this.target;
    // A second unbind call throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShippingInstructions = null;
    target.tvFreeShippingPolicy = null;
  }
}
