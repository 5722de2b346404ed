/*
 * Butter Knife binding for ShipFragment. The constructor looks up the list, text and empty-layout
 * views in the given root and writes them into the fragment's fields. unbind clears those fields
 * and can run only once per binding.
 */
package com.talneria.onemore.Ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.XListView;

public class ShipFragment_ViewBinding implements Unbinder {
  private ShipFragment target;

  @UiThread
  public ShipFragment_ViewBinding(ShipFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception naming the field if the id is absent from the layout or
    // the view is of another type.
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.mXListView, "field 'mXListView'", XListView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipFragment target = this.target;
    // target is nulled below, so a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
    target.tvText = null;
    target.llNull = null;
  }
}
