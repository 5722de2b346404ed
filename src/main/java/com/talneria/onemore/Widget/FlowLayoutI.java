/*
 * A view group that turns a list of strings into tag views and wraps them into rows. onMeasure and
 * onLayout walk the children with the same wrapping rule, so tags are placed where they were
 * measured. A tap on a tag passes its string to the listener.
 */
package com.talneria.onemore.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags laid out left to right in rows; a tap on a tag reports its text.
 */
public class FlowLayoutI extends ViewGroup {

    public interface OnTagClickListener {
        void TagClick(String tagName);
    }

    private OnTagClickListener onTagClickListener;
    // gap between tags and between rows
    private final int spacing;

    public FlowLayoutI(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp; at density 3 this is 30px.
        spacing = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Adds one tag per string, after the tags already shown.
     */
    public void setListData(List<String> tags) {
        // Tags get spacing of horizontal padding and half of it vertically, 30px and 15px at
        // density 3.
        int padH = spacing;
        int padV = spacing / 2;
        for (final String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(13);
            tv.setTextColor(0xFF333333);
            tv.setBackgroundColor(0xFFF0F0F0);
            tv.setPadding(padH, padV, padH, padV);
            tv.setSingleLine(true);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.TagClick(tag);
                    }
                }
            });
            // Tags are appended; call cleanTag first to replace them.
            addView(tv);
        }
    }

    public void cleanTag() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width the limit is never reached, so all tags fit on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Requiring x > 0 puts a tag wider than a row alone on its own row. With a limit of
            // 300, spacing 30 and three 120-wide tags, x goes 0 to 150 to 300, and at 300 + 120 >
            // 300 the third tag wraps.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w;
            // Taken before the spacing is added, so the trailing gap does not widen the view.
            usedWidth = Math.max(usedWidth, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the top of the last row plus that row's tallest tag, plus padding.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout wraps against the width it was given, so the rows follow the same rule as in
        // onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // Positions are offset by the left and top padding.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
