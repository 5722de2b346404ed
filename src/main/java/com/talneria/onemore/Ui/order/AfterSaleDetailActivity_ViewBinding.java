/*
 * Connects AfterSaleDetailActivity's view fields to the views in its layout, and clears them
 * again. The constructor looks up each field's id under a root view and assigns the view to that
 * field. unbind drops the target and sets every field back to null. Binding must happen after the
 * layout is in place, since each lookup is required and fails when its id is absent.
 */
package com.talneria.onemore.Ui.order;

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

public class AfterSaleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held from binding until unbind and null afterwards; a null value is how a second unbind is
   * detected.
   */
  private AfterSaleDetailActivity target;

  /**
   * Searches from the window's decor view, so the whole activity layout is in scope.
   */
  @UiThread
  public AfterSaleDetailActivity_ViewBinding(AfterSaleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfterSaleDetailActivity_ViewBinding(AfterSaleDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the field's type. The quoted
    // text names the field in the error thrown when the view is missing or has another type.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvAddressTip = Utils.findRequiredViewAsType(source, R.id.tv_address_tip, "field 'tvAddressTip'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDanjia = Utils.findRequiredViewAsType(source, R.id.tv_danjia, "field 'tvDanjia'", TextView.class);
    target.tvDanjiaPrice = Utils.findRequiredViewAsType(source, R.id.tv_danjia_price, "field 'tvDanjiaPrice'", TextView.class);
    target.tvShuliang = Utils.findRequiredViewAsType(source, R.id.tv_shuliang, "field 'tvShuliang'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // v1 is declared as a plain View, so no cast is needed.
    target.v1 = Utils.findRequiredView(source, R.id.v_1, "field 'v1'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.tvShenqingTime = Utils.findRequiredViewAsType(source, R.id.tv_shenqing_time, "field 'tvShenqingTime'", TextView.class);
    target.tvShenqingTimeText = Utils.findRequiredViewAsType(source, R.id.tv_shenqing_time_text, "field 'tvShenqingTimeText'", TextView.class);
    target.tvShenqingYuanyin1 = Utils.findRequiredViewAsType(source, R.id.tv_shenqing_yuanyin1, "field 'tvShenqingYuanyin1'", TextView.class);
    target.tvShenqingYuanyin1Text = Utils.findRequiredViewAsType(source, R.id.tv_shenqing_yuanyin1_text, "field 'tvShenqingYuanyin1Text'", TextView.class);
    target.tvRetureType = Utils.findRequiredViewAsType(source, R.id.tv_reture_type, "field 'tvRetureType'", TextView.class);
    target.tvRetureDetail = Utils.findRequiredViewAsType(source, R.id.tv_reture_detail, "field 'tvRetureDetail'", TextView.class);
    target.tvTuikuanzonge = Utils.findRequiredViewAsType(source, R.id.tv_tuikuanzonge, "field 'tvTuikuanzonge'", TextView.class);
    target.tvReturePrice = Utils.findRequiredViewAsType(source, R.id.tv_reture_price, "field 'tvReturePrice'", TextView.class);
    target.tvRetureTip = Utils.findRequiredViewAsType(source, R.id.tv_reture_tip, "field 'tvRetureTip'", TextView.class);
    target.rlRetureDetail = Utils.findRequiredViewAsType(source, R.id.rl_reture_detail, "field 'rlRetureDetail'", RelativeLayout.class);
    target.tvQuxiaoShenqing = Utils.findRequiredViewAsType(source, R.id.tv_quxiao_shenqing, "field 'tvQuxiaoShenqing'", TextView.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    // ll is declared further down in the activity, beside the popup field, but it is bound the
    // same way; callPhone anchors its popup to it.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterSaleDetailActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the next call trips the check above.
    this.target = null;

    // Nulling every field stops the activity from keeping references to its views after unbinding.
    // Calling methods on any of them afterwards throws NullPointerException.
    target.tvCode = null;
    target.tvStatus = null;
    target.tvAddressTip = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvDanjia = null;
    target.tvDanjiaPrice = null;
    target.tvShuliang = null;
    target.tvNum = null;
    target.tvRemark = null;
    target.v1 = null;
    target.mRecyclerView = null;
    target.llRemark = null;
    target.tvShenqingTime = null;
    target.tvShenqingTimeText = null;
    target.tvShenqingYuanyin1 = null;
    target.tvShenqingYuanyin1Text = null;
    target.tvRetureType = null;
    target.tvRetureDetail = null;
    target.tvTuikuanzonge = null;
    target.tvReturePrice = null;
    target.tvRetureTip = null;
    target.rlRetureDetail = null;
    target.tvQuxiaoShenqing = null;
    target.tvKefu = null;
    target.ll = null;
  }
}
