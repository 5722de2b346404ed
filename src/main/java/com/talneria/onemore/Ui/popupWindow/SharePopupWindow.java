/*
 * A full-screen share popup with four target buttons and a cancel button. Each target passes a
 * fixed integer code to the listener and then closes the popup. Tapping the backdrop or cancel
 * closes it without a callback. As in the other popups, showPop slides the inner panel in. The
 * overridden dismiss plays a slide-out and closes the window only when the animation ends.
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

import com.talneria.onemore.R;

public class SharePopupWindow extends PopupWindow {


    private final LinearLayout        mRealContentLayout;
    private       Activity            activity;
    /**
     * Public and may be null; each target handler checks it before calling.
     */
    public        OnOkDialogListener  listener;
    private TextView tv_cancel,tv_weibo,tv_pyq,tv_wx,tv_qq;



    public SharePopupWindow(Activity activity,OnOkDialogListener listener) {
        // Full-size content, so the inflated root acts as a backdrop whose taps dismiss the popup.
        super(activity.getLayoutInflater().inflate(R.layout.popup_share,
                null), LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.listener= listener;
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
        tv_weibo =  mRealContentLayout.findViewById(R.id.tv_weibo);
        tv_pyq =  mRealContentLayout.findViewById(R.id.tv_pyq);
        tv_wx =  mRealContentLayout.findViewById(R.id.tv_wx);
        tv_qq =  mRealContentLayout.findViewById(R.id.tv_qq);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Codes by button: tv_weibo sends 1, tv_pyq 2, tv_wx 3, tv_qq 4. They follow the buttons,
        // not the order the handlers are set here.
        tv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The listener runs before the animated dismiss starts, while the popup is
                    // still showing.
                    listener.onDialogClick(1);
                }
                dismiss();
            }
        });
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onDialogClick(3);
                }
                dismiss();
            }
        });
        tv_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onDialogClick(2);
                }
                dismiss();
            }
        });
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onDialogClick(4);
                }
                dismiss();
            }
        });




    }

    public void showPop(View parent) {


         // Shown only if not already showing. Centring a full-size window at offset 0,0 makes it
         // cover the parent's window.
         if (!this.isShowing() && getContentView() != null) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
            mRealContentLayout.setVisibility(View.VISIBLE);
            Animation showAnimation = AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.slide_in_bottomi);
            mRealContentLayout.startAnimation(showAnimation);

        }
    }

    @Override
    public void dismiss() {

        // isShowing stays true during the slide-out, so a second dismiss then restarts the
        // animation.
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
                          // Calls PopupWindow's own dismiss to close the window, instead of
                          // recursing into this animated override.
                          SharePopupWindow.super.dismiss();
                      }

                      @Override
                      public void onAnimationRepeat(Animation animation) {

                      }
                  });
        mRealContentLayout.startAnimation(hideAnimation);
    }


    public interface OnOkDialogListener{

       /**
        * Receives one of the codes 1 to 4 chosen by the tapped button. The result is not used by
        * this popup.
        */
       boolean onDialogClick(int type);
    }



}
