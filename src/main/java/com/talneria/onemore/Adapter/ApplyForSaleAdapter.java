/*
 * Adapts a list of ApplyForSaleBean.DataBean to list rows. Each inflated row keeps its ViewHolder
 * in the view tag, so findViewById runs once per row and recycled rows only rebind. getView fills
 * the goods columns through the inherited GoodsHolder.bind and then picks the button text from
 * applicable and afterSaleApplyId. The click listener is read when the button is tapped, not when
 * the row is bound, so setListener may be called after rows are on screen. setData swaps the list
 * reference and triggers a rebind.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talneria.onemore.Bean.ApplyForSaleBean;
import com.talneria.onemore.R;

import java.util.List;

/**
 * Ordered goods that may be returned: picture, name, spec, price, count and a button. The button
 * of an applicable item reads 申请售后 and reports itemClick(position); otherwise it shows the
 * item's after-sale state and reports itemIClick(position). Positions index the list.
 */
public class ApplyForSaleAdapter extends BaseAdapter {

    public interface ViewClickListener {
        void itemClick(int position);

        void itemIClick(int position);
    }

    private Context context;
    private List<ApplyForSaleBean.DataBean> data;
    private ViewClickListener listener;

    public ApplyForSaleAdapter(Context context, List<ApplyForSaleBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<ApplyForSaleBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives;
        // getItem and getView are only asked for positions below this count.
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_apply_for_sale, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ApplyForSaleBean.DataBean bean = data.get(position);
        holder.bind(context, bean.goodsImgUrl, bean.goodsName, bean.goodsSkuNameSimple, bean.goodsDescription,
                bean.goodsSkuPrice, bean.goodsCount);
        // applicable is checked first; otherwise a non-zero afterSaleApplyId shows 售后处理中 and zero
        // shows 已申请售后. For example, applicable false with afterSaleApplyId 12 shows 售后处理中.
        if (bean.applicable) {
            holder.tvApply.setText("申请售后");
        } else if (bean.afterSaleApplyId != 0) {
            holder.tvApply.setText("售后处理中");
        } else {
            holder.tvApply.setText("已申请售后");
        }
        // A new listener replaces the previous row's listener on every bind, so a recycled button
        // reports the position and bean it now shows. The branch is taken again at tap time from
        // the same applicable flag that chose the label.
        holder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (bean.applicable) {
                    listener.itemClick(position);
                } else {
                    listener.itemIClick(position);
                }
            }
        });
        return view;
    }

    /**
     * Adds the tv_apply button to the goods fields and bind inherited from
     * OrderDetailGoodsAdapter.GoodsHolder.
     */
    static class ViewHolder extends OrderDetailGoodsAdapter.GoodsHolder {
        TextView tvApply;

        ViewHolder(View view) {
            super(view);
            tvApply = view.findViewById(R.id.tv_apply);
        }
    }
}
