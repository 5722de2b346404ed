/*
 * Looks up the five views of the article search layout by id and stores them in
 * SearchArticleActivity's fields, then sets those fields back to null on unbind.
 */
package com.talneria.onemore.Ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;
import com.talneria.onemore.Widget.XListView;

public class SearchArticleActivity_ViewBinding implements Unbinder {
    private SearchArticleActivity target;

    @UiThread
    public SearchArticleActivity_ViewBinding(SearchArticleActivity target) {
        // The one-argument form searches the whole activity window, using its decor view as the
        // root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchArticleActivity_ViewBinding(SearchArticleActivity target, View source) {
        this.target = target;

        // Each lookup raises an error naming the quoted field if the view is missing or has a
        // different type.
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
        target.mXListView = Utils.findRequiredViewAsType(source, R.id.mXListView, "field 'mXListView'", XListView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
        target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchArticleActivity target = this.target;
        // Unbinding works once: target is nulled at once, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSearch = null;
        target.mXListView = null;
        target.tvText = null;
        target.llNull = null;
        target.tv_close = null;
    }
}
