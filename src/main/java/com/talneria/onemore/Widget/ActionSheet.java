/*
 * Shows a row of tappable titles and a cancel button as a bottom dialog fragment. Builder collects
 * the titles, the touch-outside flag and the listener; show() puts the first three into the
 * arguments Bundle, sets the listener as a field and commits the fragment under the tag
 * "actionSheet". onCreateDialog later rebuilds the buttons from that Bundle and the theme colours.
 * A tap on an other button sets isCancel to false before dismissing, and onDismiss reports that
 * flag. A cancel tap, back or an outside touch leaves it true.
 */
package com.talneria.onemore.Widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talneria.onemore.R;

/**
 * A sheet of buttons at the bottom of the screen with a cancel button under them. Its colours come
 * from the activity's theme (R.style.ActionSheetStyle or ActionSheetStyleiOS7 applied with setTheme).
 */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        /**
         * index 0 is the first of the other buttons
         */
        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";

    private ActionSheetListener listener;
    // false once an other button is tapped
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public static class Builder {

        private final FragmentManager fragmentManager;
        private String cancelTitle;
        /**
         * An empty default lets the button loop run zero times, so only cancel shows when no other
         * titles are set.
         */
        private String[] otherTitles = new String[0];
        private boolean cancelableOnTouchOutside = true;
        private ActionSheetListener listener;

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The arguments Bundle survives the fragment being recreated, but the listener field does
         * not; a recreated sheet builds the same buttons with a null listener.
         */
        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, cancelTitle);
            args.putStringArray(ARG_OTHER_TITLES, otherTitles);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, cancelableOnTouchOutside);
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            sheet.listener = listener;
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Colours come from the activity theme; an unset attribute falls back to a grey panel,
        // white buttons and dark text. The TypedArray must be recycled once read.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(R.styleable.ActionSheet);
        int background = a.getColor(R.styleable.ActionSheet_actionSheetBackground, 0xFFDDDDDD);
        int buttonColor = a.getColor(R.styleable.ActionSheet_actionSheetButtonColor, Color.WHITE);
        int textColor = a.getColor(R.styleable.ActionSheet_actionSheetTextColor, 0xFF333333);
        int cancelTextColor = a.getColor(R.styleable.ActionSheet_actionSheetCancelTextColor, 0xFF333333);
        a.recycle();

        // density turns dp into pixels for every size below; at density 2 a 48dp button is 96px.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(background);
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView button = button(titles[i], buttonColor, textColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is set before dismiss() so that onDismiss reports false for this tap.
                    isCancel = false;
                    dismiss();
                    if (listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                }
            });
            // 1dp of the panel shows between buttons
            panel.addView(button, buttonParams(density, i == 0 ? 0 : 1));
        }
        // A null cancel title gives an empty button; this tap leaves isCancel true.
        TextView cancel = button(args.getString(ARG_CANCEL_TITLE), buttonColor, cancelTextColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The 8dp gap shows the panel colour between the last other button and cancel.
        panel.addView(cancel, buttonParams(density, 8));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE));
        Window window = dialog.getWindow();
        // A transparent window background lets only the panel's colours show; with bottom gravity
        // and full width the sheet sits across the bottom of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private TextView button(String title, int color, int textColor) {
        TextView button = new TextView(getActivity());
        button.setText(title);
        button.setTextSize(16);
        button.setTextColor(textColor);
        button.setBackgroundColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private static LinearLayout.LayoutParams buttonParams(float density, int topMarginDp) {
        // Each button is 48dp tall; at density 3 it is 144px high, and a 1dp margin is 3px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        lp.topMargin = (int) (topMarginDp * density);
        return lp;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onDismiss runs for every close, so the listener hears about cancels and button taps
        // alike.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }
}
