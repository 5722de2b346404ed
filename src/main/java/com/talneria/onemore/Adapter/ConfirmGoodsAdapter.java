/*
 * Binds each goods group to item_confirm_goods and builds the group's items by hand into a
 * LinearLayout rather than a nested list. For each item it inflates item_order_goods and binds it
 * with a new OrderDetailGoodsAdapter.GoodsHolder, which is not kept afterwards. There is no
 * setData or listener, so the list is fixed at construction.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talneria.onemore.Bean.ConfirmBean;
import com.talneria.onemore.R;

import java.util.List;

/**
 * The goods being bought, one row per group: the group name, then each item's picture, name,
 * description, unit price and count.
 */
public class ConfirmGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<ConfirmBean.DataBean.GoodsGroupsBean> data;

    public ConfirmGoodsAdapter(Context context, List<ConfirmBean.DataBean.GoodsGroupsBean> data) {
        this.context = context;
        this.data = data;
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
        // One inflater serves both the row and every item view built in this call.
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_confirm_goods, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ConfirmBean.DataBean.GoodsGroupsBean group = data.get(position);
        holder.tvClassifyName.setText(group.goodsClassifyName);
        // A recycled row still holds the previous group's item views. Example: reusing a row that
        // had 2 items for a group of 3 ends with 3 views, not 5.
        holder.llGoods.removeAllViews();
        // group.items must be non-null. Each item view is inflated against llGoods for its layout
        // params but not attached, then added once, in list order.
        for (ConfirmBean.DataBean.GoodsGroupsBean.ItemsBean item : group.items) {
            View itemView = inflater.inflate(R.layout.item_order_goods, holder.llGoods, false);
            new OrderDetailGoodsAdapter.GoodsHolder(itemView).bind(context, item.goodsImgUrl, item.goodsName,
                    item.goodsSkuNameSimple, item.goodsDescription, item.goodsSkuPrice, item.goodsCount);
            holder.llGoods.addView(itemView);
        }
        return view;
    }

    static class ViewHolder {
        TextView tvClassifyName;
        LinearLayout llGoods;

        ViewHolder(View view) {
            tvClassifyName = view.findViewById(R.id.tv_classify_name);
            llGoods = view.findViewById(R.id.ll_goods);
        }
    }
}
