/*
 * Binds the view fields of GoodDetailActivity, among them a ViewPager, several TextViews and
 * ImageViews, a LinearLayout and a ListView, to the views with matching ids under a root view.
 * unbind sets every one of them back to null. The constructor and unbind cover the same fields.
 */
package com.talneria.onemore.Ui.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;

/**
 * Holds the activity between binding and unbind. unbind uses a null target to detect that it was
 * already called.
 */
public class GoodDetailActivity_ViewBinding implements Unbinder {
  private GoodDetailActivity target;

  /**
   * Convenience constructor that searches the activity's whole window from its decor view down.
   */
  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding is done at once in the constructor, so the activity's layout must already be set when
   * this runs, or the lookups find no views.
   */
  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the searched hierarchy or the view is not of the
    // requested class. The quoted text names the field in the error.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvManjian = Utils.findRequiredViewAsType(source, R.id.tv_manjian, "field 'tvManjian'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // tv_title1 and tv_price_huaxian keep their underscored names here because they must match the
    // field names in GoodDetailActivity exactly.
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    target.tvSelectSku = Utils.findRequiredViewAsType(source, R.id.tv_select_sku, "field 'tvSelectSku'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.tvYunfeiText = Utils.findRequiredViewAsType(source, R.id.tv_yunfei_text, "field 'tvYunfeiText'", TextView.class);
    target.ivFangxinZibu = Utils.findRequiredViewAsType(source, R.id.iv_fangxin_zibu, "field 'ivFangxinZibu'", ImageView.class);
    target.tvHaiwai = Utils.findRequiredViewAsType(source, R.id.tv_haiwai, "field 'tvHaiwai'", TextView.class);
    target.tvYanhuo = Utils.findRequiredViewAsType(source, R.id.tv_yanhuo, "field 'tvYanhuo'", TextView.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvAddCar = Utils.findRequiredViewAsType(source, R.id.tv_add_car, "field 'tvAddCar'", TextView.class);
    target.tvGotobuy = Utils.findRequiredViewAsType(source, R.id.tv_gotobuy, "field 'tvGotobuy'", TextView.class);
    target.tv_price_huaxian = Utils.findRequiredViewAsType(source, R.id.tv_price_huaxian, "field 'tv_price_huaxian'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // mMyListView is bound as a plain ListView, so the layout must hold a ListView or a subclass
    // of it at this id.
    target.mMyListView = Utils.findRequiredViewAsType(source, R.id.mMyListView, "field 'mMyListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the activity.
    GoodDetailActivity target = this.target;
    // unbind may run only once per binder. A second call fails here and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order matches the constructor, and each bound field is reset, so no view reference stays
    // on the activity after unbind.
    target.vp = null;
    target.tvPrice = null;
    target.tvManjian = null;
    target.ivShare = null;
    target.tv_title1 = null;
    target.tvText = null;
    target.tvSelected = null;
    target.tvSelectSku = null;
    target.tvYunfei = null;
    target.tvYunfeiText = null;
    target.ivFangxinZibu = null;
    target.tvHaiwai = null;
    target.tvYanhuo = null;
    target.tvKefu = null;
    target.tvAttention = null;
    target.tvCar = null;
    target.tvCarNum = null;
    target.tvAddCar = null;
    target.tvGotobuy = null;
    target.tv_price_huaxian = null;
    target.tvNum = null;
    target.ll = null;
    target.mMyListView = null;
  }
}
