/*
 * Binds and clears the WebView field of WebAppOpenActivity by its layout id.
 */
package com.talneria.onemore.Ui.h5ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;

public class WebAppOpenActivity_ViewBinding implements Unbinder {
  private WebAppOpenActivity target;

  @UiThread
  public WebAppOpenActivity_ViewBinding(WebAppOpenActivity target) {
    // The decor view is the root of the whole activity layout, so the lookup covers every view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebAppOpenActivity_ViewBinding(WebAppOpenActivity target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAppOpenActivity target = this.target;
    // A second unbind throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
