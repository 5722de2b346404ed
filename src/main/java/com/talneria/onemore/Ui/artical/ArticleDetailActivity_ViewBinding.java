/*
 * Binds the views of the ArticleDetailActivity screen into its fields and clears them again. Both
 * constructors end in the two-argument form, which looks up each id under the source view, checks
 * its class and assigns it. unbind nulls the same fields and forgets the activity. Call unbind at
 * most once, because a second call throws.
 */
package com.talneria.onemore.Ui.artical;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.MyListView;
import com.talneria.onemore.Widget.NoScrollWebView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set or the first
   * required lookup throws.
   */
  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class raises IllegalStateException naming the field, as
    // with every lookup here, and fields before the failing one stay assigned.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    // The layout has to use NoScrollWebView for this id, and MyListView for the two list ids
    // below; a plain WebView or ListView fails the class check.
    target.webVArticle = Utils.findRequiredViewAsType(source, R.id.webVArticle, "field 'webVArticle'", NoScrollWebView.class);
    target.ivGoodPic = Utils.findRequiredViewAsType(source, R.id.iv_good_pic, "field 'ivGoodPic'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvGoodText = Utils.findRequiredViewAsType(source, R.id.tv_good_text, "field 'tvGoodText'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tvGoodPrice'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mMyListView = Utils.findRequiredViewAsType(source, R.id.mMyListView, "field 'mMyListView'", MyListView.class);
    target.mFrameLayout1 = Utils.findRequiredViewAsType(source, R.id.mFrameLayout1, "field 'mFrameLayout1'", FrameLayout.class);
    target.mMyListView1 = Utils.findRequiredViewAsType(source, R.id.mMyListView1, "field 'mMyListView1'", MyListView.class);
    target.tvPingluan = Utils.findRequiredViewAsType(source, R.id.tv_pingluan, "field 'tvPingluan'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivGuanzhu = Utils.findRequiredViewAsType(source, R.id.iv_guanzhu, "field 'ivGuanzhu'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rlGood = Utils.findRequiredViewAsType(source, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
    target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the stored reference be cleared first, so any later unbind sees null and
    // throws.
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here mirror those assigned in the constructor, so adding a binding means
    // adding its reset too.
    target.ivBack = null;
    target.tvShare = null;
    target.webVArticle = null;
    target.ivGoodPic = null;
    target.tvGoodName = null;
    target.tvGoodText = null;
    target.tvGoodPrice = null;
    target.mFrameLayout = null;
    target.mMyListView = null;
    target.mFrameLayout1 = null;
    target.mMyListView1 = null;
    target.tvPingluan = null;
    target.tvTitle = null;
    target.ivGuanzhu = null;
    target.ivShare = null;
    target.ll = null;
    target.rlGood = null;
    target.sl = null;
  }
}
