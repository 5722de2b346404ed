/*
 * Binds the views of one row of the single-column article list into the holder's fields, and later
 * clears them. The constructor looks up each view id inside the row's root view and casts it to
 * the field's type, so the holder is ready to use as soon as construction returns. unbind drops
 * the holder and sets every field to null; it may run only once, and a second call throws.
 */
package com.talneria.onemore.Ui.artical;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.CustomShapeImageView;
import com.yyydjk.library.BannerLayout;

/**
 * Holds the holder only between construction and unbind; a null target means the bindings were
 * already cleared.
 */
public class ArticleListFragment$MyAdapter$MyHolder_ViewBinding implements Unbinder {
  private ArticleListFragment.MyAdapter.MyHolder target;

  /**
   * Runs on the main thread. Every lookup is required: if the row layout has no view with an id,
   * or holds a view of another type there, ButterKnife throws and names the field from the
   * description string. The layout and the holder's fields must therefore change together.
   */
  @UiThread
  public ArticleListFragment$MyAdapter$MyHolder_ViewBinding(ArticleListFragment.MyAdapter.MyHolder target,
      View source) {
    this.target = target;

    // These ids match the holder's @BindView annotations one for one, and MyHolder's constructor
    // reaches this class through ButterKnife.bind. A holder field with no matching line here stays
    // null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.llNullPicture = Utils.findRequiredViewAsType(source, R.id.ll_null_picture, "field 'llNullPicture'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
    target.llThreePic = Utils.findRequiredViewAsType(source, R.id.ll_three_pic, "field 'llThreePic'", LinearLayout.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.ivPicBig = Utils.findRequiredViewAsType(source, R.id.iv_pic_big, "field 'ivPicBig'", ImageView.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tv_text3, "field 'tvText3'", TextView.class);
    target.llBig = Utils.findRequiredViewAsType(source, R.id.ll_big, "field 'llBig'", LinearLayout.class);
    // ll is the row area that the adapter gives the open-article click handler.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.ivPr1 = Utils.findRequiredViewAsType(source, R.id.iv_pr_1, "field 'ivPr1'", CustomShapeImageView.class);
    target.rlPr1111 = Utils.findRequiredViewAsType(source, R.id.rl_pr_1111, "field 'rlPr1111'", RelativeLayout.class);
    target.tvPrName1 = Utils.findRequiredViewAsType(source, R.id.tv_pr_name1, "field 'tvPrName1'", TextView.class);
    target.tvPrText1 = Utils.findRequiredViewAsType(source, R.id.tv_pr_text1, "field 'tvPrText1'", TextView.class);
    target.tvPrTime1 = Utils.findRequiredViewAsType(source, R.id.tv_pr_time1, "field 'tvPrTime1'", TextView.class);
    target.rlPr1 = Utils.findRequiredViewAsType(source, R.id.rl_pr_1, "field 'rlPr1'", RelativeLayout.class);
    target.ivPr2 = Utils.findRequiredViewAsType(source, R.id.iv_pr_2, "field 'ivPr2'", CustomShapeImageView.class);
    target.rlPr222222 = Utils.findRequiredViewAsType(source, R.id.rl_pr_222222, "field 'rlPr222222'", RelativeLayout.class);
    target.tvPrName2 = Utils.findRequiredViewAsType(source, R.id.tv_pr_name2, "field 'tvPrName2'", TextView.class);
    target.tvPrText2 = Utils.findRequiredViewAsType(source, R.id.tv_pr_text2, "field 'tvPrText2'", TextView.class);
    target.tvPrTime2 = Utils.findRequiredViewAsType(source, R.id.tv_pr_time2, "field 'tvPrTime2'", TextView.class);
    target.rlPr2 = Utils.findRequiredViewAsType(source, R.id.rl_pr_2, "field 'rlPr2'", RelativeLayout.class);
    target.llPr = Utils.findRequiredViewAsType(source, R.id.ll_pr, "field 'llPr'", LinearLayout.class);
    // fl_guanggao receives the express ad view on ad rows, and banner shows the image carousel on
    // row 0.
    target.fl_guanggao = Utils.findRequiredViewAsType(source, R.id.fl_guanggao, "field 'fl_guanggao'", FrameLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
  }

  /**
   * Subclasses that override this must call super. The target is cleared before the fields, so a
   * second call always ends in IllegalStateException rather than rebinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ArticleListFragment.MyAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null lets the row's views be freed even while the holder object is
    // still referenced.
    target.tvTitle = null;
    target.tvText = null;
    target.llNullPicture = null;
    target.tvTitle1 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tvText1 = null;
    target.llThreePic = null;
    target.iv4 = null;
    target.tvTitle2 = null;
    target.tvText2 = null;
    target.rl1 = null;
    target.tvTitle3 = null;
    target.ivPicBig = null;
    target.tvText3 = null;
    target.llBig = null;
    target.ll = null;
    target.ivPr1 = null;
    target.rlPr1111 = null;
    target.tvPrName1 = null;
    target.tvPrText1 = null;
    target.tvPrTime1 = null;
    target.rlPr1 = null;
    target.ivPr2 = null;
    target.rlPr222222 = null;
    target.tvPrName2 = null;
    target.tvPrText2 = null;
    target.tvPrTime2 = null;
    target.rlPr2 = null;
    target.llPr = null;
    target.fl_guanggao = null;
    target.banner = null;
  }
}
