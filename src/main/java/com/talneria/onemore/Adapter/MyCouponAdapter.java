/*
 * Draws one tab of the user's coupons into item_coupon rows. The tab's status is stored once for
 * the whole adapter rather than read per coupon, so setData must receive the status together with
 * the list. valueText and limitText turn a coupon's numbers into its value and threshold texts.
 * MyGoodsCouponListAdapter and OrderCouponAdapter call these helpers, and OrderCouponAdapter also
 * reuses this ViewHolder.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talneria.onemore.Bean.CouponBean;
import com.talneria.onemore.R;

import java.util.List;

/**
 * The user's coupons of one tab: value by type, threshold, name, description and validity. Status
 * 0 (usable) is drawn in the primary colour, 1 (unavailable) and 2 (expired) in grey.
 */
public class MyCouponAdapter extends BaseAdapter {

    private Context context;
    /**
     * Applies to every row: 0 shows 可使用, 1 shows 不可用, and any other value shows 已过期; every value
     * except 0 is drawn in grey.
     */
    private int status;
    private List<CouponBean.DataBean> data;

    public MyCouponAdapter(Context context, int status, List<CouponBean.DataBean> data) {
        this.context = context;
        this.status = status;
        this.data = data;
    }

    public void setData(List<CouponBean.DataBean> data, int status) {
        this.data = data;
        this.status = status;
        notifyDataSetChanged();
    }

    /**
     * Type 0 takes value0 yuan off, type 1 is a value1 discount (折) up to value1Max yuan, type 2 a
     * random amount between value2Min and value2Max.
     */
    static String valueText(int type, double value0, double value1, double value1Max, double value2Min, double value2Max) {
        // For example, type 1 with value1 8.5 and value1Max 20 gives "8.5折 最高减20元"; with value1Max
        // 0 the cap is dropped, giving "8.5折". An unknown type gives an empty string.
        switch (type) {
            case 0:
                return num(value0) + "元";
            case 1:
                return num(value1) + "折" + (value1Max > 0 ? " 最高减" + num(value1Max) + "元" : "");
            case 2:
                return num(value2Min) + "-" + num(value2Max) + "元";
            default:
                return "";
        }
    }

    /**
     * For example, 100 gives "满100元可用", while 0 or any negative threshold gives "无门槛".
     */
    static String limitText(int amountLimit) {
        return amountLimit > 0 ? "满" + amountLimit + "元可用" : "无门槛";
    }

    /**
     * 5.0 gives "5", 8.5 gives "8.5".
     */
    private static String num(double d) {
        // A whole value equals its long cast and prints without ".0"; any other value falls back
        // to Double's own text.
        return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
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
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_coupon, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CouponBean.DataBean bean = data.get(position);
        holder.tvValue.setText(valueText(bean.type, bean.value0, bean.value1, bean.value1Max, bean.value2Min, bean.value2Max));
        holder.tvLimit.setText(limitText(bean.amountLimit));
        holder.tvName.setText(bean.name);
        holder.tvText.setText(bean.description);
        // Start and end times are shown exactly as received, joined by " 至 ".
        holder.tvTime.setText(bean.startTime + " 至 " + bean.endTime);
        holder.tvStatus.setText(status == 0 ? "可使用" : status == 1 ? "不可用" : "已过期");
        // The colour and the status text are set on every bind, so a recycled row never keeps a
        // colour from an earlier state.
        holder.llValue.setBackgroundColor(context.getResources().getColor(status == 0 ? R.color.colorPrimary : R.color.color999));
        holder.tvStatus.setTextColor(context.getResources().getColor(status == 0 ? R.color.colorPrimary : R.color.color999));
        return view;
    }

    /**
     * Holds the views of item_coupon and is shared with OrderCouponAdapter, so an id changed in
     * item_coupon must be updated here for both lists.
     */
    static class ViewHolder {
        LinearLayout llValue;
        TextView tvValue;
        TextView tvLimit;
        TextView tvName;
        TextView tvText;
        TextView tvTime;
        TextView tvStatus;

        ViewHolder(View view) {
            llValue = view.findViewById(R.id.ll_value);
            tvValue = view.findViewById(R.id.tv_value);
            tvLimit = view.findViewById(R.id.tv_limit);
            tvName = view.findViewById(R.id.tv_name);
            tvText = view.findViewById(R.id.tv_text);
            tvTime = view.findViewById(R.id.tv_time);
            tvStatus = view.findViewById(R.id.tv_status);
        }
    }
}
