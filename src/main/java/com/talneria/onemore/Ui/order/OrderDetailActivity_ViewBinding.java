/*
 * Binds the views of an OrderDetailActivity layout to the activity's fields and later clears them.
 * A constructor looks up each id under a root view and stores the typed view directly into the
 * matching package-visible field of the target, so those fields hold views only between
 * construction and unbind(). unbind() drops the link to the activity and sets every bound field
 * back to null, and it may run only once per binding.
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
import com.talneria.onemore.Widget.MyListView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is null once unbind() has run, which is how a second
   * unbind() is detected.
   */
  private OrderDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the lookups below fail.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same fields can be filled from a view other than the window.
   * Each lookup throws if the id is absent under source or the view is not of the requested class,
   * and the quoted field name goes into that error. A layout change that drops or retypes a view
   * therefore fails here at binding time.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.mMyListView = Utils.findRequiredViewAsType(source, R.id.mMyListView, "field 'mMyListView'", MyListView.class);
    target.tvBianhao = Utils.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tvBianhao'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvXiadanshijian = Utils.findRequiredViewAsType(source, R.id.tv_xiadanshijian, "field 'tvXiadanshijian'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvZhifufangshi = Utils.findRequiredViewAsType(source, R.id.tv_zhifufangshi, "field 'tvZhifufangshi'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvZhifushijian = Utils.findRequiredViewAsType(source, R.id.tv_zhifushijian, "field 'tvZhifushijian'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPeisongtype = Utils.findRequiredViewAsType(source, R.id.tv_peisongtype, "field 'tvPeisongtype'", TextView.class);
    target.tvPeisongType = Utils.findRequiredViewAsType(source, R.id.tv_peisong_type, "field 'tvPeisongType'", TextView.class);
    target.tvPeisongshijian = Utils.findRequiredViewAsType(source, R.id.tv_peisongshijian, "field 'tvPeisongshijian'", TextView.class);
    target.tvPeisongTime = Utils.findRequiredViewAsType(source, R.id.tv_peisong_time, "field 'tvPeisongTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvShangpinzonge = Utils.findRequiredViewAsType(source, R.id.tv_shangpinzonge, "field 'tvShangpinzonge'", TextView.class);
    target.tvGoodsTatol = Utils.findRequiredViewAsType(source, R.id.tv_goods_tatol, "field 'tvGoodsTatol'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.tvTatolPrice = Utils.findRequiredViewAsType(source, R.id.tv_tatol_price, "field 'tvTatolPrice'", TextView.class);
    target.tvQuxiaoOrder = Utils.findRequiredViewAsType(source, R.id.tv_quxiao_order, "field 'tvQuxiaoOrder'", TextView.class);
    target.tvDelOrder = Utils.findRequiredViewAsType(source, R.id.tv_del_order, "field 'tvDelOrder'", TextView.class);
    target.tvLianxiKefu = Utils.findRequiredViewAsType(source, R.id.tv_lianxi_kefu, "field 'tvLianxiKefu'", TextView.class);
    target.tvBuyAgain = Utils.findRequiredViewAsType(source, R.id.tv_buy_again, "field 'tvBuyAgain'", TextView.class);
    target.tvZhongliang = Utils.findRequiredViewAsType(source, R.id.tv_zhongliang, "field 'tvZhongliang'", TextView.class);
    // ll and llPay are bound as LinearLayout rather than TextView, so the layout must keep those
    // ids on a LinearLayout or this lookup throws.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvPayYime = Utils.findRequiredViewAsType(source, R.id.tv_pay_yime, "field 'tvPayYime'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first and a local copy is used below, so this object keeps no hold
    // on the activity afterwards.
    this.target = null;

    // From here on the activity's view fields are null, and any activity code that reads them
    // after unbind() gets null.
    target.mMyListView = null;
    target.tvBianhao = null;
    target.tvOrderNo = null;
    target.tvStatus = null;
    target.tvXiadanshijian = null;
    target.tvOrderTime = null;
    target.tvZhifufangshi = null;
    target.tvPayType = null;
    target.tvZhifushijian = null;
    target.tvPayTime = null;
    target.tvPeisongtype = null;
    target.tvPeisongType = null;
    target.tvPeisongshijian = null;
    target.tvPeisongTime = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvShangpinzonge = null;
    target.tvGoodsTatol = null;
    target.tvYunfei = null;
    target.tvTatolPrice = null;
    target.tvQuxiaoOrder = null;
    target.tvDelOrder = null;
    target.tvLianxiKefu = null;
    target.tvBuyAgain = null;
    target.tvZhongliang = null;
    target.ll = null;
    target.tvPayYime = null;
    target.llPay = null;
    target.tvCouponPrice = null;
  }
}
