/*
 * Connects GoodsAttentionActivity's three annotated view fields to views looked up by id, and
 * clears them in unbind.
 */
package com.talneria.onemore.Ui.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.XListView;

public class GoodsAttentionActivity_ViewBinding implements Unbinder {
  private GoodsAttentionActivity target;

  @UiThread
  public GoodsAttentionActivity_ViewBinding(GoodsAttentionActivity target) {
    // Looks views up under the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsAttentionActivity_ViewBinding(GoodsAttentionActivity target, View source) {
    this.target = target;

    // Each lookup is required and cast to the field's type; the quoted name identifies the field
    // in the error when a lookup fails.
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.mXListView, "field 'mXListView'", XListView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAttentionActivity target = this.target;
    // Guards against a second unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer holds these views.
    target.mXListView = null;
    target.tvText = null;
    target.llNull = null;
  }
}
