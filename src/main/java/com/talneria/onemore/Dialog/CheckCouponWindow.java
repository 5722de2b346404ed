/*
 * Full-screen popup for picking an order coupon from two tabbed lists, usable and unavailable,
 * built from a ConfirmBean. The constructor inflates the layout, makes the backdrop and close icon
 * dismiss the popup, and calls initView, which binds the adapters and the tab switch. showPop
 * reveals the inner panel and slides it in. dismiss slides it out and only truly closes once that
 * animation ends. A usable-coupon pick is reported through OnCancelListener, and tapping
 * tv_no_user_coupon reports null.
 */
package com.talneria.onemore.Dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talneria.onemore.Adapter.OrderCouponAdapter;
import com.talneria.onemore.Bean.ConfirmBean;
import com.talneria.onemore.R;

/**
 * 优惠券
 */
public class CheckCouponWindow extends PopupWindow {
    private ListView mListViewI;
    private ListView mListViewII;
    private TextView tv_no_user_coupon;
    private RadioButton rb_be_usable;
    private RadioButton rb_unavailable;
    private RadioGroup rg;

    private ConfirmBean useCouponBean;
    private OrderCouponAdapter beUsableCouponAdapter;
    private OrderCouponAdapter unavailableCouponAdapter;

    private Activity context;

    /**
     * Rebuilds both adapters from a new bean after construction, so it relies on initView having
     * found the list views. A null bean leaves the old adapters in place, and only the usable list
     * forwards selections.
     */
    public void setUseCouponBean(ConfirmBean bean) {
        useCouponBean = bean;
        if (useCouponBean != null) {
            // Mode 0 backs the usable list and mode 1 the unavailable one; bean.data must be
            // non-null here.
            beUsableCouponAdapter = new OrderCouponAdapter(context, 0, useCouponBean.data.couponUse);
            unavailableCouponAdapter = new OrderCouponAdapter(context, 1, useCouponBean.data.couponUnUse);
            mListViewI.setAdapter(beUsableCouponAdapter);
            mListViewII.setAdapter(unavailableCouponAdapter);
            beUsableCouponAdapter.setListener(new OrderCouponAdapter.SelectCouponListener() {
                @Override
                public void coupon(ConfirmBean.DataBean.CouponBean couponBean) {
                    if (mListener != null) {
                        mListener.onCancel(couponBean);
                    }
                }
            });
        }
    }

    /**
     * MATCH_PARENT in both directions makes the window cover the screen, so the inflated root acts
     * as a tap-to-close backdrop around realContentLayout.
     */
    public CheckCouponWindow(Activity context, ConfirmBean useCouponBean) {
        super(context.getLayoutInflater().inflate(R.layout.popup_check_coupon, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.useCouponBean = useCouponBean;
        // Must be assigned before initView runs. rb_be_usable.setChecked(true) there fires the
        // listener that uses underline. The bounds are needed because setCompoundDrawables draws
        // nothing without them.
        underline = context.getResources().getDrawable(R.mipmap.xiahua);
        underline.setBounds(0, 0, underline.getMinimumWidth(), underline.getMinimumHeight());
        // This is the inflated layout passed to super above.
        View contentView = getContentView();


        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRealContentLayout = contentView.findViewById(R.id.realContentLayout);
        mRealContentLayout.setVisibility(View.INVISIBLE);    // 避免显示后，再移动。 一开始设置为隐藏。当start animaion的时候再显示


        // initView reads this field, so it has to be set before that call.
        this.useCouponBean = useCouponBean;
        // 忽略 realContentLayout 的Touch，避免点击穿透
        mRealContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mRealContentLayout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Must stay after underline is set, for the reason given above.
        initView(mRealContentLayout, context);
        // PopupWindow needs a background for outside touches to dismiss it on older platform
        // versions; a transparent one keeps the layout's own backdrop visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setTouchable(true);
        // Focusable lets the popup take key events such as back.
        setFocusable(true);
    }

    /**
     * Looks up the views inside realContentLayout, binds the adapters if a bean was given, and
     * selects the usable tab.
     */
    private void initView(View contentView, Context context) {
        mListViewI = contentView.findViewById(R.id.mListViewI);
        mListViewII = contentView.findViewById(R.id.mListViewII);
        tv_no_user_coupon = contentView.findViewById(R.id.tv_no_user_coupon);
        rb_be_usable = contentView.findViewById(R.id.rb_be_usable);
        rb_unavailable = contentView.findViewById(R.id.rb_unavailable);
        rg = contentView.findViewById(R.id.rg);


        // Reports null, meaning no coupon, without closing the popup itself; closing is left to
        // the listener.
        tv_no_user_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel(null);
                }
            }
        });


        if (useCouponBean != null) {
            beUsableCouponAdapter = new OrderCouponAdapter(context, 0, useCouponBean.data.couponUse);
            unavailableCouponAdapter = new OrderCouponAdapter(context, 1, useCouponBean.data.couponUnUse);
            mListViewI.setAdapter(beUsableCouponAdapter);
            mListViewII.setAdapter(unavailableCouponAdapter);
            beUsableCouponAdapter.setListener(new OrderCouponAdapter.SelectCouponListener() {
                @Override
                public void coupon(ConfirmBean.DataBean.CouponBean couponBean) {
                    if (mListener != null) {
                        mListener.onCancel(couponBean);
                    }
                }
            });
        }
        // The checked tab gets the underline and shows its list. The other tab loses the
        // drawable and its list is set to GONE.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_be_usable:
                        rb_be_usable.setCompoundDrawables(null, null, null, underline);
                        rb_unavailable.setCompoundDrawables(null, null, null, null);
                        mListViewI.setVisibility(View.VISIBLE);
                        mListViewII.setVisibility(View.GONE);
                        break;
                    case R.id.rb_unavailable:
                        rb_unavailable.setCompoundDrawables(null, null, null, underline);
                        rb_be_usable.setCompoundDrawables(null, null, null, null);
                        mListViewI.setVisibility(View.GONE);
                        mListViewII.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Fires the change listener registered just above, so that listener must be set first for
        // the initial tab state to be applied.
        rb_be_usable.setChecked(true);
    }

    /**
     * One shared drawable, with bounds set once, moves between the two tab buttons.
     */
    private final Drawable underline;

    /**
     * Repeat calls while shown are ignored. The panel becomes visible only after the window is
     * placed, then slides in from the bottom.
     */
    public void showPop(View anchor) {
        if (isShowing() || getContentView() == null) {
            return;
        }
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        mRealContentLayout.setVisibility(View.VISIBLE);

        Animation mShowAnim = android.view.animation.AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.slide_in_bottomi);
        mRealContentLayout.startAnimation(mShowAnim);
    }

    /**
     * Replaces the immediate close with a slide-out, so isShowing stays true until the animation
     * ends.
     */
    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        // Kept visible so that the slide-out animation is drawn.
        mRealContentLayout.setVisibility(View.VISIBLE);

        Animation mHiddenAction = android.view.animation.AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.slide_out_bottomi);
        mHiddenAction.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {

            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                // Calls PopupWindow's own dismiss; calling dismiss() here would re-enter this
                // override and start the animation again.
                CheckCouponWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {

            }
        });

        mRealContentLayout.startAnimation(mHiddenAction);
    }

    /**
     * Inner panel that animates, while the outer content view serves as the backdrop.
     */
    private View mRealContentLayout;
    /**
     * With no listener set, coupon picks and the null choice are dropped.
     */
    private OnCancelListener mListener;

    /**
     * Called with the coupon picked from the usable list, or with null from tv_no_user_coupon.
     */
    public interface OnCancelListener {
        void onCancel(ConfirmBean.DataBean.CouponBean couponBean);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        mListener = listener;
    }

}
