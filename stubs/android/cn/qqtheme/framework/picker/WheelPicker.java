// Stands in for AndroidPicker's WheelPicker (cn.qqtheme.framework.picker): the dialog shared by
// DatePicker and OptionPicker, a plain AlertDialog with a title line over NumberPicker wheels,
// submit as the positive button and cancel as the negative one.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class WheelPicker {
    protected final Activity activity;
    private int gravity = Gravity.BOTTOM;
    private boolean canceledOnTouchOutside = true;
    protected boolean cycleDisable = true;
    private CharSequence titleText = "";
    private CharSequence cancelText = "取消";
    private CharSequence submitText = "确定";
    private int titleTextColor = 0xFF000000;
    private int titleTextSize = 16;
    private TextView titleView;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** The wheels, built when the dialog is shown. */
    protected abstract View makeWheels();

    /** Called by the submit button. */
    protected abstract void onSubmit();

    public void show() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(titleText);
        titleView.setTextColor(titleTextColor);
        titleView.setTextSize(titleTextSize);
        content.addView(titleView);
        content.addView(makeWheels());
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onSubmit();
                    }
                })
                .setNegativeButton(cancelText, null)
                .create();
        dialog.getWindow().setGravity(gravity);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    protected NumberPicker newWheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return wheel;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** true: a wheel stops at its ends instead of wrapping round. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setTitleTextSize(int sp) {
        titleTextSize = sp;
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public void setSubmitText(CharSequence submitText) {
        this.submitText = submitText;
    }

    // The settings below style the real picker's own wheel and top bar; the plain dialog keeps
    // the platform's look, so they change nothing.

    public void setUseWeight(boolean useWeight) {
    }

    public void setDividerRatio(float ratio) {
    }

    public void setTextSize(int sp) {
    }

    public void setDividerColor(int color) {
    }

    public void setTopBackgroundColor(int color) {
    }

    public void setTopHeight(int dp) {
    }

    public void setTopLineColor(int color) {
    }

    public void setTopLineHeight(int dp) {
    }

    public void setCancelTextColor(int color) {
    }

    public void setCancelTextSize(int sp) {
    }

    public void setSubmitTextColor(int color) {
    }

    public void setSubmitTextSize(int sp) {
    }

    public void setTextColor(int selectedColor, int normalColor) {
    }
}
