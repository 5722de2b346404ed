/*
 * Wraps a lazily built, untitled dialog that holds only a progress spinner on a transparent
 * background and is reused across show and cancel calls.
 */
package com.talneria.onemore.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框：showDialog 重复调用只显示一个，cancelDialog 没有显示时什么也不做。
 */
public class DialogLoading {

    private final Context context;
    private Dialog dialog;

    public DialogLoading(Context context) {
        this.context = context;
    }

    public void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The back key can still dismiss it; only touches outside are ignored.
            dialog.setCanceledOnTouchOutside(false);
        }
        // Skips showing while the owning activity is finishing, because showing a dialog on a
        // closing window can throw.
        if (!dialog.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            dialog.show();
        }
    }

    public void cancelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
