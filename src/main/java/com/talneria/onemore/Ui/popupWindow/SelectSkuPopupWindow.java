/*
 * A popup for choosing a product's spec values and a quantity. It matches the chosen values to one
 * of the product's SKUs. Taps on spec values come from SkuAdapter into setData, which keeps one
 * value per key in `values`. It then searches data.skus for a SKU whose items are all chosen, and
 * setSkuData shows that SKU's image and price. The matched SKU's stock also limits the quantity
 * kept in `num` and sets the plus and minus buttons. Confirm hands the count and the matched SKU
 * to the listener, then slides the panel out as the other popups do.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talneria.onemore.Adapter.SkuAdapter;
import com.talneria.onemore.Bean.GoodDetailBean;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideUtil;
import com.talneria.onemore.Utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择弹窗
 */
public class SelectSkuPopupWindow extends PopupWindow {


    private final LinearLayout        mRealContentLayout;
    private       Activity            activity;
    /**
     * Chosen quantity, starting from the constructor value. The minus button disables itself at 1,
     * and the plus button clamps the count to the matched SKU's stock.
     */
    private       int                 num;
    /**
     * selectSku is passed to the adapter for highlighting. selectSkusBean is the SKU matched from
     * the user's choices (at first the preselected one), and it sets the stock limit and is
     * returned on confirm.
     */
    private GoodDetailBean.DataBean.SkusBean selectSku, selectSkusBean;
    public  OnOkDialogListener          listener;
    private ImageView                   iv_pic;
    private TextView                    tv_price, tv_queding, tv_text;
    private TextView                    tv_jian, tv_num, tv_jia;
    private ListView                    mListView;
    /**
     * The chosen key/value pairs. setData keeps at most one pair per key, and SKUs are matched
     * against this list.
     */
    private List<GoodDetailBean.DataBean.SkusBean.ItemsBean> values = new ArrayList<>();
    private SkuAdapter skuAdapter;
    /**
     * The product: specValues feeds the adapter, skus is searched for a match, and imgUrl is the
     * fallback picture.
     */
    private GoodDetailBean.DataBean data;

    public SelectSkuPopupWindow(GoodDetailBean.DataBean.SkusBean skusBean, int num,
                             GoodDetailBean.DataBean data, Activity activity, OnOkDialogListener listener) {
        super(activity.getLayoutInflater().inflate(R.layout.popup_select_sku,
                null), LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.data = data;
        // Runs before initView, so skuAdapter is still null and only the fields and `values` are
        // filled; initView applies them to the views.
        setSelectSkusBean(skusBean);
        this.num = num;
        this.listener = listener;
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

        initView(mRealContentLayout, activity);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置PopupWindow外部可点击
        this.setOutsideTouchable(true);
        // 设置PopupWindow可触摸
        this.setTouchable(true);
        // 设置PopupWindow可聚焦
        this.setFocusable(true);

    }

    /**
     * Preselects a SKU: it is highlighted, its values count as chosen, and confirm returns it
     * until a tap matches another.
     */
    public void setSelectSkusBean(GoodDetailBean.DataBean.SkusBean selectSkusBean) {
        this.selectSku = selectSkusBean;
        this.selectSkusBean = selectSkusBean;
        // The chosen pairs restart from the preselected SKU's items, or from nothing when it is
        // null.
        values.clear();
        if (selectSkusBean != null) {
            values.addAll(selectSkusBean.items);
        }
        // When called after construction, this also updates the highlight, image, price and
        // buttons. Before initView the views do not exist yet, so this part is skipped.
        if(skuAdapter!=null){
            skuAdapter.setSelectSku(this.selectSku);
            if (selectSkusBean != null) {
                setSkuData();
            }
        }

    }

    private void initView(View mRealContentLayout, Context activity) {
        iv_pic = mRealContentLayout.findViewById(R.id.iv_pic);
        tv_price = mRealContentLayout.findViewById(R.id.tv_price);
        mListView = mRealContentLayout.findViewById(R.id.mListView);
        tv_jian = mRealContentLayout.findViewById(R.id.tv_jian);
        tv_num = mRealContentLayout.findViewById(R.id.tv_num);
        tv_jia = mRealContentLayout.findViewById(R.id.tv_jia);
        tv_queding = mRealContentLayout.findViewById(R.id.tv_queding);
        tv_text = mRealContentLayout.findViewById(R.id.tv_text);

        // Sets the starting buttons. Minus is off at a count of 1. When a SKU is preselected, a
        // count at or above its stock is clamped to the stock with plus off. For example, a count
        // of 5 and stock 3 shows 3.
        tv_num.setText(num + "");
        if (num == 1) {
            tv_jian.setEnabled(false);
            tv_jian.setTextColor(activity.getResources().getColor(R.color.colorBBB));
        }
        if (selectSkusBean != null) {
            if (num >= selectSkusBean.stock) {
                num = selectSkusBean.stock;
                tv_num.setText(num + "");
                tv_jia.setEnabled(false);
                tv_jia.setTextColor(activity.getResources().getColor(R.color.colorBBB));
            }
        }

        skuAdapter = new SkuAdapter(this.activity, data.specValues);
        mListView.setAdapter(skuAdapter);
        skuAdapter.setSelectSku(selectSku);
        // Each spec-value tap arrives as its type id and child id, which become the key and value
        // in setData.
        skuAdapter.setListener(new SkuAdapter.ChildSelectListener() {

            public void selectChild(String typeId, String childId) {

                setData(typeId, childId);
            }
        });

        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the current count and the matched SKU. The SKU is null if the current
                    // choices match none.
                    listener.onDialogClick(num, selectSkusBean);
                }
                dismiss();
            }
        });
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no matched SKU the count has no upper limit. With one it is clamped to the
                // stock, and plus turns off on reaching it.
                num = num + 1;
                tv_num.setText(num + "");
                tv_jian.setEnabled(true);
                tv_jian.setTextColor(activity.getResources().getColor(R.color.black));
                if (selectSkusBean != null) {
                    if (num >= selectSkusBean.stock) {
                        num = selectSkusBean.stock;
                        tv_num.setText(num + "");
                        tv_jia.setEnabled(false);
                        tv_jia.setTextColor(activity.getResources().getColor(R.color.colorBBB));
                    }
                }

            }
        });

        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus disables itself on reaching 1, and each turns the other back on.
                num = num - 1;
                tv_num.setText(num + "");
                enable(tv_jia, true);
                if (num == 1) {
                    tv_jian.setEnabled(false);
                    tv_jian.setTextColor(activity.getResources().getColor(R.color.colorBBB));
                }

            }
        });

    }

    /**
     * Replaces the pair for this key and rematches. For example, with {color=red, size=M}, tapping
     * size=L removes size=M and adds size=L; a SKU whose items are color=red and size=L then
     * matches. containsAll compares items with ItemsBean's equals.
     */
    private void setData(String key, String value) {
        if (values.size() != 0) {
            // The loop runs backwards so removing an entry does not shift the indexes still to be
            // checked.
            for (int i = values.size() - 1; i >= 0; i--) {
                if (key.equals(values.get(i).key)) {
                    values.remove(i);
                }
            }
        }
        GoodDetailBean.DataBean.SkusBean.ItemsBean itemsBean = new GoodDetailBean.DataBean.SkusBean.ItemsBean();
        itemsBean.key = key;
        itemsBean.value = value;
        values.add(itemsBean);
        // Cleared before the search, so choices that match no SKU leave confirm returning null.
        selectSkusBean = null;
        List<GoodDetailBean.DataBean.SkusBean> skus = data.skus;
        // Every SKU whose items are all chosen calls setSkuData, so when several match, the last
        // in the list is kept.
        for (int i = 0; i < skus.size(); i++) {
            if (values.containsAll(skus.get(i).items)) {
                selectSkusBean = skus.get(i);
                setSkuData();
            }
        }

    }

    private void setSkuData() {
        // Falls back to the product's image when the SKU has none.
        if (!StringUtil.isEmpty(selectSkusBean.imgUrl)) {
            GlideUtil.setGlideImg(activity, selectSkusBean.imgUrl, iv_pic);
        } else {
            GlideUtil.setGlideImg(activity, data.imgUrl, iv_pic);
        }
        tv_price.setText("¥ " + selectSkusBean.price);
        // a SKU with less stock lowers the count; plus works only below the stock
        if (num > selectSkusBean.stock) {
            // For example, a count of 5 and stock 2 gives 2 with minus on. A stock of 0 gives 1
            // because of Math.max, with minus off.
            num = Math.max(selectSkusBean.stock, 1);
            tv_num.setText(num + "");
            enable(tv_jian, num > 1);
        }
        enable(tv_jia, num < selectSkusBean.stock);
    }

    /**
     * A turned-off button is greyed with colorBBB, and a turned-on one is black.
     */
    private void enable(TextView button, boolean enabled) {
        button.setEnabled(enabled);
        button.setTextColor(activity.getResources().getColor(enabled ? R.color.black : R.color.colorBBB));
    }

    public void showPop(View parent) {


        // Same show path as the other popups: shown once, centred, full size, with the panel
        // sliding in.
        if (!this.isShowing() && getContentView() != null) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
            mRealContentLayout.setVisibility(View.VISIBLE);
            Animation showAnimation = AnimationUtils.loadAnimation(getContentView().getContext(), R.anim.slide_in_bottomi);
            mRealContentLayout.startAnimation(showAnimation);

        }
    }

    @Override
    public void dismiss() {

        // The window stays showing until the slide-out ends, so a repeat dismiss in that time
        // restarts the animation.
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
                          // Calls PopupWindow's own dismiss to close the window without
                          // re-entering this animated override.
                          SelectSkuPopupWindow.super.dismiss();
                      }

                      @Override
                      public void onAnimationRepeat(Animation animation) {

                      }
                  });
        mRealContentLayout.startAnimation(hideAnimation);
    }



    public interface OnOkDialogListener{

        /**
         * Receives the count and the matched SKU, which is null when the choices match none. The
         * result is not used by this popup.
         */
        boolean onDialogClick(int num, GoodDetailBean.DataBean.SkusBean selectSkusBean);
    }




}
