/*
 * Binds a list of order goods to a RecyclerView in which each cell is one picture.
 * onCreateViewHolder inflates the picture layout, and onBindViewHolder loads the item's
 * goodsImgUrl into the cell through GlideUtil.
 */
package com.talneria.onemore.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talneria.onemore.Bean.OrderListBean;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideUtil;

import java.util.List;

/**
 * The picture strip of an order row with several goods: one picture per item.
 */
public class OrderListItemAdapter extends RecyclerView.Adapter<OrderListItemAdapter.ViewHolder> {

    private List<OrderListBean.DataBean.RowsBean.ItemsBean> data;

    public OrderListItemAdapter(List<OrderListBean.DataBean.RowsBean.ItemsBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is cast to ImageView in onBindViewHolder, so the root of
        // item_order_goods_pic must be an ImageView or binding throws ClassCastException.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideUtil.setGlideImg(holder.itemView.getContext(), data.get(position).goodsImgUrl, (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, so onBindViewHolder never reads from it.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
