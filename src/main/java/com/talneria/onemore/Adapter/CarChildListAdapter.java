/*
 * Binds each cart line of one group to item_car_goods and keeps the holder in the view tag. Clicks
 * change the CarBean item objects in place: the checkbox writes isSelect and the count buttons
 * write goodsCount. Each change is then reported, so the group adapter and the cart screen read
 * the same objects. The holder's showCount redraws the count and the minus-button state after each
 * change without rebinding the list. Both listeners are optional and are checked for null at tap
 * time.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talneria.onemore.Base.CarBean;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideUtil;

import java.util.List;

/**
 * The items of one cart group: checkbox, picture, name, description, price and a −/+ count. The
 * count is written into the item before jia/jian report it, and never goes below 1.
 */
public class CarChildListAdapter extends BaseAdapter {

    public interface ItemClickListener {
        /** itemId is the cart line id, goodsCount the new count. */
        void jia(int itemId, int goodsCount);

        void jian(int itemId, int goodsCount);

        /**
         * itemClick receives the goodsId, not the cart line id that jia and jian take.
         */
        void itemClick(int goodId);
    }

    private Context context;
    private List<CarBean.DataBean.ItemsBean> data;
    private ItemClickListener listener;
    private OnOkDialogListener selectListener;

    public CarChildListAdapter(Context context, List<CarBean.DataBean.ItemsBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Told with true after a checkbox changed its item's isSelect.
     */
    public void setOnOkDialogListener(OnOkDialogListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_car_goods, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CarBean.DataBean.ItemsBean item = data.get(position);
        // A click listener is used rather than a change listener, so setting the state while
        // binding reports nothing.
        holder.cbSelect.setChecked(item.isSelect);
        GlideUtil.setGlideImg(context, item.goodsImgUrl, holder.ivPic);
        holder.tvName.setText(item.goodsName);
        holder.tvText.setText(item.goodsDescription);
        // Example: goodsSkuPrice 12.5 shows ¥12.50.
        holder.tvPrice.setText(String.format("¥%.2f", item.goodsSkuPrice));
        holder.showCount(item.goodsCount);

        holder.cbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when the click arrives, so isChecked is the new
                // state.
                item.isSelect = holder.cbSelect.isChecked();
                if (selectListener != null) {
                    selectListener.onDialogClick(true);
                }
            }
        });
        holder.tvJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This matches the minus button being disabled by showCount. At count 1 a tap
                // changes nothing and reports nothing.
                if (item.goodsCount <= 1) {
                    return;
                }
                // Example: count 3 becomes 2, the label shows 2, and jian(id, 2) is sent.
                item.goodsCount--;
                holder.showCount(item.goodsCount);
                if (listener != null) {
                    listener.jian(item.id, item.goodsCount);
                }
            }
        });
        holder.tvJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is checked. Example: 2 becomes 3 and jia(id, 3) is sent.
                item.goodsCount++;
                holder.showCount(item.goodsCount);
                if (listener != null) {
                    listener.jia(item.id, item.goodsCount);
                }
            }
        });
        // Only the ll area opens the goods; the checkbox and the count buttons have their own
        // listeners.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(item.goodsId);
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        View ll;
        CheckBox cbSelect;
        ImageView ivPic;
        TextView tvName;
        TextView tvText;
        TextView tvPrice;
        TextView tvJian;
        TextView tvNum;
        TextView tvJia;

        ViewHolder(View view) {
            ll = view.findViewById(R.id.ll);
            cbSelect = view.findViewById(R.id.cb_select);
            ivPic = view.findViewById(R.id.iv_pic);
            tvName = view.findViewById(R.id.tv_name);
            tvText = view.findViewById(R.id.tv_text);
            tvPrice = view.findViewById(R.id.tv_price);
            tvJian = view.findViewById(R.id.tv_jian);
            tvNum = view.findViewById(R.id.tv_num);
            tvJia = view.findViewById(R.id.tv_jia);
        }

        /**
         * Minus is greyed out at 1.
         */
        void showCount(int count) {
            tvNum.setText(count + "");
            // Both the enabled flag and the alpha follow the count, so the minus button looks and
            // acts disabled at 1. Example: at count 2 it is enabled, and at count 1 it is disabled
            // and drawn at 0.4.
            tvJian.setEnabled(count > 1);
            tvJian.setAlpha(count > 1 ? 1f : 0.4f);
        }
    }
}
