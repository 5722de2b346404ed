/*
 * Binds the seven views of one card in the two-column article grid into the holder's fields, and
 * clears them again on unbind. The constructor finds each id in the card's root view with a
 * required, type-checked lookup. unbind clears the target first and then every field, and throws
 * if it is called twice.
 */
package com.talneria.onemore.Ui.artical;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.CustomShapeImageView;

public class ArticleListFragment$MyAdapterI$MyHolder_ViewBinding implements Unbinder {
  private ArticleListFragment.MyAdapterI.MyHolder target;

  @UiThread
  public ArticleListFragment$MyAdapterI$MyHolder_ViewBinding(ArticleListFragment.MyAdapterI.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws and names the field if the card layout has no such id or has a view of
    // another type there.
    target.ivPr1 = Utils.findRequiredViewAsType(source, R.id.iv_pr_1, "field 'ivPr1'", CustomShapeImageView.class);
    target.tvPrName1 = Utils.findRequiredViewAsType(source, R.id.tv_pr_name1, "field 'tvPrName1'", TextView.class);
    target.tvPrText1 = Utils.findRequiredViewAsType(source, R.id.tv_pr_text1, "field 'tvPrText1'", TextView.class);
    target.tvPrTime1 = Utils.findRequiredViewAsType(source, R.id.tv_pr_time1, "field 'tvPrTime1'", TextView.class);
    target.rlPr1 = Utils.findRequiredViewAsType(source, R.id.rl_pr_1, "field 'rlPr1'", RelativeLayout.class);
    target.fl_guanggao = Utils.findRequiredViewAsType(source, R.id.fl_guanggao, "field 'fl_guanggao'", FrameLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  /**
   * Subclasses must call super. Once the target is null, later calls fail with
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ArticleListFragment.MyAdapterI.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPr1 = null;
    target.tvPrName1 = null;
    target.tvPrText1 = null;
    target.tvPrTime1 = null;
    target.rlPr1 = null;
    target.fl_guanggao = null;
    target.ll = null;
  }
}
