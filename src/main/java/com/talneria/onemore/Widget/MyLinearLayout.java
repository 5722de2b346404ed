package com.talneria.onemore.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.dalong.dialoglib.BottomDialog;

/**
 * The comment dialog's root: back, or the soft keyboard closing, dismisses the dialog it holds.
 */
public class MyLinearLayout extends LinearLayout {

    private BottomDialog bottomDialog;

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBottomDialog(BottomDialog bottomDialog) {
        this.bottomDialog = bottomDialog;
    }

    // seen before the keyboard takes the back key
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (bottomDialog != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            bottomDialog.dismiss();
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    // the layout grows by the keyboard's height when the keyboard hides
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bottomDialog != null && oldh > 0 && h - oldh > getResources().getDisplayMetrics().heightPixels / 4) {
            bottomDialog.dismiss();
        }
    }
}
