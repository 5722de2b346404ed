/*
 * Connects SettlementActivity's view fields to the views in its layout and later releases them.
 * The one-argument constructor searches the activity window's decor view; the two-argument one
 * looks up each id in the given root and assigns it to the matching field with the declared type,
 * naming that field in the error if a required view is missing. unbind clears the target reference
 * and then every field, and a second call throws IllegalStateException.
 */
package com.talneria.onemore.Ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.MyListView;

public class SettlementActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettlementActivity target;

  @UiThread
  public SettlementActivity_ViewBinding(SettlementActivity target) {
    // Uses the whole window's view tree, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementActivity_ViewBinding(SettlementActivity target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the field, if the id is absent or the view is not of the
    // given type, instead of leaving the field null.
    target.tvAddAddress = Utils.findRequiredViewAsType(source, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    target.tvDefaultText = Utils.findRequiredViewAsType(source, R.id.tv_default_text, "field 'tvDefaultText'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.mMyListView = Utils.findRequiredViewAsType(source, R.id.mMyListView, "field 'mMyListView'", MyListView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvRemake = Utils.findRequiredViewAsType(source, R.id.tv_remake, "field 'tvRemake'", TextView.class);
    target.llNullAddress = Utils.findRequiredViewAsType(source, R.id.ll_null_address, "field 'llNullAddress'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvHeji = Utils.findRequiredViewAsType(source, R.id.tv_heji, "field 'tvHeji'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tv_zhongliang = Utils.findRequiredViewAsType(source, R.id.tv_zhongliang, "field 'tv_zhongliang'", TextView.class);
    target.et_remakr = Utils.findRequiredViewAsType(source, R.id.et_remakr, "field 'et_remakr'", EditText.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // This field is a plain View, so only presence is checked, with no type cast.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above rejects any second call.
    this.target = null;

    // Nulling every field drops the activity's references to its views once the bindings are
    // released.
    target.tvAddAddress = null;
    target.tvDefaultText = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.mMyListView = null;
    target.tvGoodsPrice = null;
    target.tvFreight = null;
    target.rl = null;
    target.tvRemake = null;
    target.llNullAddress = null;
    target.tvNum = null;
    target.tvHeji = null;
    target.tvPrice = null;
    target.tvSubmit = null;
    target.tv_zhongliang = null;
    target.et_remakr = null;
    target.tvCoupon = null;
    target.ll = null;
    target.view = null;
  }
}
