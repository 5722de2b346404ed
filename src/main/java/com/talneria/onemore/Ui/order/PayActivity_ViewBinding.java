/*
 * Fills the eight view fields that PayActivity reads, looking each one up by id under a root view,
 * and clears them again in unbind(). Each instance serves one activity and can be unbound only
 * once.
 */
package com.talneria.onemore.Ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Searches the window's decor view, so the content view must be set first.
   */
  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or belongs to another view class, and names the
    // field in the message.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rbAliPay = Utils.findRequiredViewAsType(source, R.id.rb_ali_pay, "field 'rbAliPay'", RadioButton.class);
    target.rbWxPay = Utils.findRequiredViewAsType(source, R.id.rb_wx_pay, "field 'rbWxPay'", RadioButton.class);
    target.rbCashOnDelivery = Utils.findRequiredViewAsType(source, R.id.rb_cash_on_delivery, "field 'rbCashOnDelivery'", RadioButton.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvPayYime = Utils.findRequiredViewAsType(source, R.id.tv_pay_yime, "field 'tvPayYime'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer holds these views.
    target.tvPrice = null;
    target.rbAliPay = null;
    target.rbWxPay = null;
    target.rbCashOnDelivery = null;
    target.tvPrice1 = null;
    target.tvPay = null;
    target.tvPayYime = null;
    target.llPay = null;
  }
}
