package com.talneria.onemore.Widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.talneria.onemore.R;

/**
 * An EditText with a clear button at its right end while it is focused and not empty; a tap on the
 * button empties it.
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;
    // the layout's own right drawable, shown when the button is not
    private Drawable rightDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightDrawable = getCompoundDrawables()[2];
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.clear_edit_text_clear);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearButton();
    }

    private void updateClearButton() {
        // null while the EditText constructor sets the first text
        if (clearDrawable == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], hasFocus() && length() > 0 ? clearDrawable : rightDrawable, d[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
