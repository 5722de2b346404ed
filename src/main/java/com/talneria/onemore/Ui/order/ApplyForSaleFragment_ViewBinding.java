/*
 * Binds the list, text view and empty-state layout of ApplyForSaleFragment by id in the given root
 * view. findRequiredViewAsType throws if any of them is missing or of the wrong type. unbind
 * clears the fragment reference and all three fields so the fragment stops holding its views.
 */
package com.talneria.onemore.Ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.XListView;

public class ApplyForSaleFragment_ViewBinding implements Unbinder {
    private ApplyForSaleFragment target;

    @UiThread
    public ApplyForSaleFragment_ViewBinding(ApplyForSaleFragment target, View source) {
        this.target = target;

        target.mXListView = Utils.findRequiredViewAsType(source, R.id.mXListView, "field 'mXListView'", XListView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyForSaleFragment target = this.target;
        // A repeated unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXListView = null;
        target.tvText = null;
        target.llNull = null;
    }
}
