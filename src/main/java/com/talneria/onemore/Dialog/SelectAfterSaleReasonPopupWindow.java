/*
 * Presents a full-screen popup that lists after-sale reasons from a shared list of
 * SaleReasonBean.DataBean, with slide-in and slide-out animations on its inner content. Picking a
 * row marks it as the only selected item in that list, refreshes the adapter, reports the position
 * through ItemClickListener and closes the popup. Callers open it with showPop. Every close path
 * (the close icon, a tap outside the content or a row pick) goes through the overridden dismiss,
 * which animates out before the real dismissal.
 */
package com.talneria.onemore.Dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talneria.onemore.Adapter.SelectAfterSaleReasonListAdapter;
import com.talneria.onemore.Bean.SaleReasonBean;
import com.talneria.onemore.R;

import java.util.List;

public class SelectAfterSaleReasonPopupWindow extends PopupWindow {
    private ListView mListView;
    private final LinearLayout mRealContentLayout;
    private TextView tv_title;
    private ImageView iv_close;
    private Activity activity;
    private List<SaleReasonBean.DataBean> data;
    private SelectAfterSaleReasonListAdapter selectAfterSaleReasonListAdapter;
    ItemClickListener listener;

    public SelectAfterSaleReasonPopupWindow(List<SaleReasonBean.DataBean> data, Activity activity, ItemClickListener listener) {
        // The window is sized MATCH_PARENT both ways, so the inflated root fills the screen and
        // serves as the tap-outside area around realContentLayout.
        super(activity.getLayoutInflater().inflate(R.layout.choose_after_sale_reason, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.data = data;
        this.listener = listener;
        View contentView = getContentView();
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRealContentLayout = getContentView().findViewById(R.id.realContentLayout);
        // This empty listener consumes clicks inside the content panel, so they do not fall
        // through to the root's listener and dismiss the popup.
        mRealContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        initView(mRealContentLayout, activity);

        // With focusable and outside-touchable set, the window takes key events and taps beyond
        // its bounds; the transparent drawable leaves the layout's own background visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
    }

    private void initView(View view, Context mContext) {
        tv_title = view.findViewById(R.id.tv_title);
        iv_close = view.findViewById(R.id.iv_close);
        mListView = view.findViewById(R.id.mListView);

        // The adapter receives the same list and listener, so selection flags changed below show
        // up after notifyDataSetChanged.
        selectAfterSaleReasonListAdapter = new SelectAfterSaleReasonListAdapter(activity, data, listener);
        mListView.setAdapter(selectAfterSaleReasonListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped one keeps at most one reason
                // selected; for example, tapping row 2 after row 0 leaves only
                // data.get(2).isSelect true.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).isSelect = false;
                }
                data.get(position).isSelect = true;

                selectAfterSaleReasonListAdapter.notifyDataSetChanged();

                if (listener != null) {
                    listener.itemClick(position);
                }
                dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 在屏幕中央显示并播放进入动画
     * @param anchor 锚的View
     */
    public void showPop(View anchor) {
        // Returning early when the window is already showing avoids calling showAtLocation a
        // second time on an open window.
        if (isShowing() || getContentView() == null) {
            return;
        }
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        mRealContentLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.slide_in_bottomi);
        mRealContentLayout.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        //当PopupWindow显示时，点击其它地方可以dismiss，此时给需要做动画的内容布局设置可见
        if (!isShowing()) {
            return;
        }
        mRealContentLayout.setVisibility(View.VISIBLE);
        //加载退出动画
        Animation animation = AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.slide_out_bottomi);
        // The real PopupWindow dismissal is deferred to the end of the exit animation, so the
        // window stays on screen while the panel slides out. Calling super here keeps this
        // override from recursing.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                SelectAfterSaleReasonPopupWindow.super.dismiss();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mRealContentLayout.startAnimation(animation);
    }

    /**
     * 点击事件接口
     */
    public interface ItemClickListener {
        /**
         * position is the tapped row's place in the list given to the constructor.
         */
        void itemClick(int position);
    }
}
