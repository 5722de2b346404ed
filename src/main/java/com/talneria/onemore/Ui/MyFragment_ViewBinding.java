/*
 * Copies views out of a fragment's inflated layout into the fields of MyFragment and later
 * releases them. The constructor looks up each id under the given source view, checks the view's
 * class and stores it on the target. unbind then nulls those same fields and drops the target.
 * Construct it once the layout exists and call unbind once; a second call throws.
 */
package com.talneria.onemore.Ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; it stays set until unbind, and null here is what marks
   * the bindings as cleared.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from the source tree or the
    // view is not of the given class; the quoted field name is only used in that message. Lookups
    // run in order, so a failure part-way leaves the earlier fields assigned and the later ones
    // untouched.
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    // The layout must declare this view as a CircleImageView or a subclass of it, or the class
    // check fails even though the id exists.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.tvClickLogin = Utils.findRequiredViewAsType(source, R.id.tv_click_login, "field 'tvClickLogin'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvParcel = Utils.findRequiredViewAsType(source, R.id.tv_parcel, "field 'tvParcel'", TextView.class);
    target.llParcel = Utils.findRequiredViewAsType(source, R.id.ll_parcel, "field 'llParcel'", LinearLayout.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.llDingdan = Utils.findRequiredViewAsType(source, R.id.ll_dingdan, "field 'llDingdan'", LinearLayout.class);
    target.tvGoodAttention = Utils.findRequiredViewAsType(source, R.id.tv_good_attention, "field 'tvGoodAttention'", TextView.class);
    target.llGoodAttention = Utils.findRequiredViewAsType(source, R.id.ll_good_attention, "field 'llGoodAttention'", LinearLayout.class);
    target.tvBrowsingHistory = Utils.findRequiredViewAsType(source, R.id.tv_browsing_history, "field 'tvBrowsingHistory'", TextView.class);
    target.llBrowsingHistory = Utils.findRequiredViewAsType(source, R.id.ll_browsing_history, "field 'llBrowsingHistory'", LinearLayout.class);
    target.tvCollectArticles = Utils.findRequiredViewAsType(source, R.id.tv_collect_articles, "field 'tvCollectArticles'", TextView.class);
    target.llCollectArticles = Utils.findRequiredViewAsType(source, R.id.ll_collect_articles, "field 'llCollectArticles'", LinearLayout.class);
    target.llAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
  }

  /**
   * Releases everything the constructor assigned. The nulled fields mirror the lookups above, so a
   * binding added there needs its reset added here.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local first lets the stored reference be cleared before the views, so the
    // guard sees null on any later call.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds none of these views, and code that touches them after unbind
    // gets a NullPointerException.
    target.tvSetting = null;
    target.ivUser = null;
    target.tvClickLogin = null;
    target.tvName = null;
    target.tvUserInfo = null;
    target.llOrder = null;
    target.tvPay = null;
    target.llPay = null;
    target.tvParcel = null;
    target.llParcel = null;
    target.tvCar = null;
    target.llCar = null;
    target.tvRefund = null;
    target.llRefund = null;
    target.llType = null;
    target.llDingdan = null;
    target.tvGoodAttention = null;
    target.llGoodAttention = null;
    target.tvBrowsingHistory = null;
    target.llBrowsingHistory = null;
    target.tvCollectArticles = null;
    target.llCollectArticles = null;
    target.llAttention = null;
    target.tvCoupon = null;
    target.llCoupon = null;
  }
}
