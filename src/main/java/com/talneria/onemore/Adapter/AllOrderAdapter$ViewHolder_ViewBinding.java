/*
 * Binds the views of one order-list row to an AllOrderAdapter.ViewHolder and releases them again.
 * The constructor finds each child view by its id in the inflated row and stores it, already
 * typed, in the holder's matching field. unbind clears the same fields. It may run only once per
 * binding object, because it nulls the stored target that it checks first.
 */
package com.talneria.onemore.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;

public class AllOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here marks a binding that has already
   * been cleared.
   */
  private AllOrderAdapter.ViewHolder target;

  @UiThread
  public AllOrderAdapter$ViewHolder_ViewBinding(AllOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is a required one: if the id is absent from source or the view is not of the
    // given class, it throws with the quoted field name in the message. A layout that lacks any of
    // these views therefore fails when the row is built, not later in getView.
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.rlOneGood = Utils.findRequiredViewAsType(source, R.id.rl_one_good, "field 'rlOneGood'", RelativeLayout.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
    target.tvConfirmReceipt = Utils.findRequiredViewAsType(source, R.id.tv_confirm_receipt, "field 'tvConfirmReceipt'", TextView.class);
    target.tvGoodsAfterSale = Utils.findRequiredViewAsType(source, R.id.tv_goods_after_sale, "field 'tvGoodsAfterSale'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.tvOrderTime = null;
    target.tvStatus = null;
    target.mRecyclerView = null;
    target.ivPic = null;
    target.tvTitle = null;
    target.tvText = null;
    target.rlOneGood = null;
    target.tvGoodsNum = null;
    target.tvPrice = null;
    target.tvLogistics = null;
    target.tvConfirmReceipt = null;
    target.tvGoodsAfterSale = null;
    target.ll = null;
  }
}
