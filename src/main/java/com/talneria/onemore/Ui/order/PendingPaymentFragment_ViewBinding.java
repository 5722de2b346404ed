/*
 * Fills the list, text and empty-view fields of a PendingPaymentFragment from a given root view,
 * and unbind sets them back to null. Each lookup throws if its id is missing from source or the
 * view has another type.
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

public class PendingPaymentFragment_ViewBinding implements Unbinder {
  private PendingPaymentFragment target;

  @UiThread
  public PendingPaymentFragment_ViewBinding(PendingPaymentFragment target, View source) {
    this.target = target;

    target.mXListView = Utils.findRequiredViewAsType(source, R.id.mXListView, "field 'mXListView'", XListView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingPaymentFragment target = this.target;
    // A binding can be unbound only once; target is nulled next, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXListView = null;
    target.tvText = null;
    target.llNull = null;
  }
}
