/*
 * Connects CompletedFragment's three view fields to views found by id in the inflated layout, and
 * clears them again. The constructor uses findRequiredViewAsType, which throws if a view is
 * missing or has another type. unbind nulls the fields and drops the target reference.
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

public class CompletedFragment_ViewBinding implements Unbinder {
    private CompletedFragment target;

    @UiThread
    public CompletedFragment_ViewBinding(CompletedFragment target, View source) {
        this.target = target;
        target.mXListView = Utils.findRequiredViewAsType(source, R.id.mXListView, "field 'mXListView'", XListView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletedFragment target = this.target;
        // Because target is cleared just below, a second unbind call always reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXListView = null;
        target.tvText = null;
        target.llNull = null;
    }
}
