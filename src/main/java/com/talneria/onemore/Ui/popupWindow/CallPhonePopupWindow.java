/*
 * A full-screen popup with a confirm text and a cancel button. Tapping the outer backdrop closes
 * it, while the inner panel takes taps without closing. showPop slides the panel in. The
 * overridden dismiss plays a slide-out and closes the window only when that animation ends.
 * Confirm passes true to the listener before closing.
 */
package com.talneria.onemore.Ui.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;

public class CallPhonePopupWindow extends PopupWindow {


    private final LinearLayout        mRealContentLayout;
    private       Activity            activity;
    /**
     * Public and may be null; the confirm handler checks it before calling.
     */
    public        OnOkDialogListener  listener;
    private TextView tv_text,tv_cancel;




    public CallPhonePopupWindow(Activity activity,OnOkDialogListener listener) {
        // Both dimensions are MATCH_PARENT, so the inflated root covers the screen and serves as
        // the tappable backdrop around the panel.
        super(activity.getLayoutInflater().inflate(R.layout.popup_select_param_i,
                null), LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.listener= listener;
        // A tap on the backdrop, outside the inner panel, closes the popup with the animation.
        getContentView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRealContentLayout = getContentView().findViewById(R.id.realContentLayout);
        //内层，也是动画执行view，设立空的点击事件，阻止事件传递到外层
        mRealContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Must follow the assignment of mRealContentLayout, because the buttons are looked up
        // inside it.
        initView(mRealContentLayout,activity);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置PopupWindow外部可点击
        this.setOutsideTouchable(true);
        // 设置PopupWindow可触摸
        this.setTouchable(true);
        // 设置PopupWindow可聚焦
        this.setFocusable(true);

    }

    private void initView(View mRealContentLayout, Context activity) {
        tv_cancel =  mRealContentLayout.findViewById(R.id.tv_cancel);
        tv_text =  mRealContentLayout.findViewById(R.id.tv_text);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called first, then the animated dismiss, so the callback runs
                // while the popup is still shown.
                if(listener!=null){
                    listener.onDialogClick(true);
                }
                dismiss();
            }
        });

    }

    public void showPop(View parent) {


         // Not shown again if already showing. Because the window is full size, centring at offset
         // 0,0 covers the parent's window.
         if (!this.isShowing() && getContentView() != null) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
            mRealContentLayout.setVisibility(View.VISIBLE);
            Animation showAnimation = AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.slide_in_bottomi);
            mRealContentLayout.startAnimation(showAnimation);

        }
    }

    @Override
    public void dismiss() {

        // The window stays showing until the slide-out ends. So a second dismiss during the
        // animation gets past this check and starts the animation again.
        if (!this.isShowing()) {
            return;
        }
        mRealContentLayout.setVisibility(View.VISIBLE);
        Animation hideAnimation = AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.slide_out_bottomi);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
                      public void onAnimationStart(Animation animation) {

                      }

                      @Override
                      public void onAnimationEnd(Animation animation) {
                          // Calls PopupWindow's own dismiss so the window really closes, instead
                          // of re-entering this override and starting another animation.
                          CallPhonePopupWindow.super.dismiss();
                      }

                      @Override
                      public void onAnimationRepeat(Animation animation) {

                      }
                  });
        mRealContentLayout.startAnimation(hideAnimation);
    }

}
