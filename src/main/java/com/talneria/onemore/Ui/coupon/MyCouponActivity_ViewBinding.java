/*
 * Binds each view field of MyCouponActivity to the view with the matching id under a root view,
 * and clears all of them again in unbind.
 */
package com.talneria.onemore.Ui.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.XListView;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * layout.
   */
  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name appears in that error.
    target.rbBeUsable = Utils.findRequiredViewAsType(source, R.id.rb_be_usable, "field 'rbBeUsable'", RadioButton.class);
    target.rbUnavailable = Utils.findRequiredViewAsType(source, R.id.rb_unavailable, "field 'rbUnavailable'", RadioButton.class);
    target.rbGuoqi = Utils.findRequiredViewAsType(source, R.id.rb_guoqi, "field 'rbGuoqi'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.mListViewI = Utils.findRequiredViewAsType(source, R.id.mListViewI, "field 'mListViewI'", XListView.class);
    target.mListViewII = Utils.findRequiredViewAsType(source, R.id.mListViewII, "field 'mListViewII'", XListView.class);
    target.mListViewIII = Utils.findRequiredViewAsType(source, R.id.mListViewIII, "field 'mListViewIII'", XListView.class);
    target.realContentLayout = Utils.findRequiredViewAsType(source, R.id.realContentLayout, "field 'realContentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // A second unbind throws. target is cleared first, so this binder no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set back to null, so the activity no longer holds
    // the views after unbind.
    target.rbBeUsable = null;
    target.rbUnavailable = null;
    target.rbGuoqi = null;
    target.rg = null;
    target.mListViewI = null;
    target.mListViewII = null;
    target.mListViewIII = null;
    target.realContentLayout = null;
  }
}
