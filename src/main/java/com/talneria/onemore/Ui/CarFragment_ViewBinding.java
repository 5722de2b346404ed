/*
 * Connects each @BindView field of CarFragment to its view in the inflated layout, and clears
 * those fields again on unbind. The constructor assigns all thirteen fields from the source view
 * by id. unbind sets the same fields back to null.
 */
package com.talneria.onemore.Ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.XListView;

public class CarFragment_ViewBinding implements Unbinder {
  private CarFragment target;

  /**
   * Each lookup fails with an error naming the field when its id is absent from the layout.
   */
  @UiThread
  public CarFragment_ViewBinding(CarFragment target, View source) {
    this.target = target;

    target.tvCarTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_title, "field 'tvCarTitle'", TextView.class);
    target.tvManagment = Utils.findRequiredViewAsType(source, R.id.tv_managment, "field 'tvManagment'", TextView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.mXListView, "field 'mXListView'", XListView.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", CheckBox.class);
    target.tvHeji = Utils.findRequiredViewAsType(source, R.id.tv_heji, "field 'tvHeji'", TextView.class);
    target.tvTatolPrice = Utils.findRequiredViewAsType(source, R.id.tv_tatol_price, "field 'tvTatolPrice'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.tvJiesuan = Utils.findRequiredViewAsType(source, R.id.tv_jiesuan, "field 'tvJiesuan'", TextView.class);
    // tvDelView is declared as a plain View, so it is looked up without a type cast.
    target.tvDelView = Utils.findRequiredView(source, R.id.tv_del_view, "field 'tvDelView'");
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarFragment target = this.target;
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // holds the fragment.
    this.target = null;

    target.tvCarTitle = null;
    target.tvManagment = null;
    target.llNull = null;
    target.llList = null;
    target.mXListView = null;
    target.rbAll = null;
    target.tvHeji = null;
    target.tvTatolPrice = null;
    target.tvText = null;
    target.rlPrice = null;
    target.tvJiesuan = null;
    target.tvDelView = null;
    target.tvDel = null;
  }
}
