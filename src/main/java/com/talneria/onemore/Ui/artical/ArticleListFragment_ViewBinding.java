/*
 * Binds the list and the top image of ArticleListFragment from a given root view and nulls both
 * again on unbind, which may run only once.
 */
package com.talneria.onemore.Ui.artical;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.YRecycleview;

public class ArticleListFragment_ViewBinding implements Unbinder {
  private ArticleListFragment target;

  @UiThread
  public ArticleListFragment_ViewBinding(ArticleListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view is not a YRecycleview or an ImageView
    // respectively.
    target.mYRecycleview = Utils.findRequiredViewAsType(source, R.id.mYRecycleview, "field 'mYRecycleview'", YRecycleview.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYRecycleview = null;
    target.ivTop = null;
  }
}
