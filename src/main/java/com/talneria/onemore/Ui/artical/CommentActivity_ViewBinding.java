/*
 * Binds the CommentActivity view fields to views found by id, and clears them again. The
 * one-argument constructor searches under the activity window's decor view. Each lookup uses
 * findRequiredViewAsType, which fails with the quoted field name in its message when a view is
 * missing or has another type. unbind nulls the stored target and every bound field, so a second
 * call throws IllegalStateException.
 */
package com.talneria.onemore.Ui.artical;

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
import com.talneria.onemore.Widget.CircleImageView;
import com.talneria.onemore.Widget.XListView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // Each id and type here must match the layout and the @BindView field of the same name.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RelativeLayout.class);
    target.tvPingluan = Utils.findRequiredViewAsType(source, R.id.tv_pingluan, "field 'tvPingluan'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.mXListView = Utils.findRequiredViewAsType(source, R.id.mXListView, "field 'mXListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields so that the check above catches a repeated
    // unbind.
    this.target = null;

    target.ivUser = null;
    target.tvName = null;
    target.tvText = null;
    target.tvTime = null;
    target.ivLike = null;
    target.ll = null;
    target.tvPingluan = null;
    target.tvSubmit = null;
    target.llComment = null;
    target.mXListView = null;
  }
}
