/*
 * Binds claimable coupons to item_goods_coupon views in a RecyclerView. onBindViewHolder builds
 * the value and threshold texts with MyCouponAdapter's helpers and shows them with the name and
 * validity. A tap passes the coupon id and both texts, joined by a full-width comma, to the
 * DelClickListener. setData replaces the list and redraws every item.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talneria.onemore.Bean.CouponBean;
import com.talneria.onemore.R;

import java.util.List;

/**
 * Horizontal strip of claimable coupons: value by type, spending threshold, name and validity. A
 * tap reports the coupon id and the text the claim dialog shows.
 */
public class MyGoodsCouponListAdapter extends RecyclerView.Adapter<MyGoodsCouponListAdapter.ViewHolder> {

    public interface DelClickListener {
        /**
         * fundLimit receives the joined text; for example, type 0 with value0 10 and amountLimit
         * 100 gives "10元，满100元可用".
         */
        void itemClick(int id, String fundLimit);
    }

    private Context context;
    private List<CouponBean.DataBean> data;
    /**
     * Stays null until setListener is called; taps before then do nothing.
     */
    private DelClickListener listener;

    public MyGoodsCouponListAdapter(Context context, List<CouponBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<CouponBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(DelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CouponBean.DataBean bean = data.get(position);
        // Both texts are built once per bind and captured as finals, so the click reports exactly
        // what the item displays.
        final String value = MyCouponAdapter.valueText(bean.type, bean.value0, bean.value1, bean.value1Max, bean.value2Min, bean.value2Max);
        final String limit = MyCouponAdapter.limitText(bean.amountLimit);
        holder.tvValue.setText(value);
        holder.tvLimit.setText(limit);
        holder.tvName.setText(bean.name);
        holder.tvTime.setText(bean.startTime + " 至 " + bean.endTime);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.itemClick(bean.id, value + "，" + limit);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvValue;
        TextView tvLimit;
        TextView tvName;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvValue = view.findViewById(R.id.tv_value);
            tvLimit = view.findViewById(R.id.tv_limit);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
