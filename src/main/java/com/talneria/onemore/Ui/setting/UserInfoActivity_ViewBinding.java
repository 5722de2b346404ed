/*
 * Connects UserInfoActivity's annotated view fields to the views of its layout and later clears
 * them. The one-argument constructor searches the activity's window decor view. The two-argument
 * one looks up each id under the given root, casts it to the field's type and fails if it is
 * missing. unbind drops the stored target and sets each view field back to null, so the activity
 * stops holding those views.
 */
package com.talneria.onemore.Ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when an id is missing or has the
    // wrong type.
    target.ivUserPicture = Utils.findRequiredViewAsType(source, R.id.iv_user_picture, "field 'ivUserPicture'", CircleImageView.class);
    target.llUserPicture = Utils.findRequiredViewAsType(source, R.id.ll_user_picture, "field 'llUserPicture'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.llUserName = Utils.findRequiredViewAsType(source, R.id.ll_user_name, "field 'llUserName'", LinearLayout.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserGender = Utils.findRequiredViewAsType(source, R.id.tv_user_gender, "field 'tvUserGender'", TextView.class);
    target.llUserGender = Utils.findRequiredViewAsType(source, R.id.ll_user_gender, "field 'llUserGender'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserPicture = null;
    target.llUserPicture = null;
    target.tvUserName = null;
    target.llUserName = null;
    target.tvUserPhone = null;
    target.tvUserGender = null;
    target.llUserGender = null;
    target.tvBirthday = null;
    target.llBirthday = null;
  }
}
