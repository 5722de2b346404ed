/*
 * Fills item_coupon rows for the checkout's coupon picker, using MyCouponAdapter's holder and text
 * helpers. The kind is fixed at construction. Kind 0 labels rows 使用 in colorPrimary and attaches a
 * tap that passes the whole coupon bean to SelectCouponListener. Any other kind labels rows 不可用 in
 * grey and attaches no tap.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talneria.onemore.Bean.ConfirmBean;
import com.talneria.onemore.R;

import java.util.List;

/**
 * Coupons of the checkout's coupon picker: value by type, threshold, name, description and
 * validity. Kind 0 lists usable coupons and reports a tapped one; kind 1 lists unavailable ones in
 * grey and reports nothing.
 */
public class OrderCouponAdapter extends BaseAdapter {

    public interface SelectCouponListener {
        void coupon(ConfirmBean.DataBean.CouponBean couponBean);
    }

    private Context context;
    /**
     * Fixed for the adapter's life; with no setter and no setData, showing a different list or
     * kind requires a new adapter.
     */
    private int kind;
    private List<ConfirmBean.DataBean.CouponBean> data;
    private SelectCouponListener listener;

    public OrderCouponAdapter(Context context, int kind, List<ConfirmBean.DataBean.CouponBean> data) {
        this.context = context;
        this.kind = kind;
        this.data = data;
    }

    public void setListener(SelectCouponListener listener) {
        this.listener = listener;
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
        MyCouponAdapter.ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_coupon, viewGroup, false);
            holder = new MyCouponAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyCouponAdapter.ViewHolder) view.getTag();
        }
        final ConfirmBean.DataBean.CouponBean bean = data.get(position);
        holder.tvValue.setText(MyCouponAdapter.valueText(bean.type, bean.value0, bean.value1, bean.value1Max, bean.value2Min, bean.value2Max));
        holder.tvLimit.setText(MyCouponAdapter.limitText(bean.amountLimit));
        holder.tvName.setText(bean.name);
        holder.tvText.setText(bean.description);
        holder.tvTime.setText(bean.startTime + " 至 " + bean.endTime);
        holder.tvStatus.setText(kind == 0 ? "使用" : "不可用");
        // One colour is used for both the value background and the status text.
        int color = context.getResources().getColor(kind == 0 ? R.color.colorPrimary : R.color.color999);
        holder.llValue.setBackgroundColor(color);
        holder.tvStatus.setTextColor(color);
        // A click listener is attached only for kind 0.
        if (kind == 0) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The bean itself is passed on, so the receiver gets its id and values
                        // without looking anything up.
                        listener.coupon(bean);
                    }
                }
            });
        }
        return view;
    }
}
