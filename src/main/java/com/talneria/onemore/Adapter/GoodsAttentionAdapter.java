/*
 * Feeds a list of followed goods into item_goods rows and draws them with the ViewHolder borrowed
 * from MyGoodsListAdapter, so both lists show goods the same way. setData replaces the list and
 * redraws the rows.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talneria.onemore.Bean.GoodsAttentionBean;
import com.talneria.onemore.R;

import java.util.List;

/**
 * Rows of followed goods: picture, name, description, tag, price and the original price struck
 * through. Taps are handled by the list's item listener.
 */
public class GoodsAttentionAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, in which case getCount reports zero rows instead of failing.
     */
    private List<GoodsAttentionBean.DataBean.RowsBean> data;

    public GoodsAttentionAdapter(Context context, List<GoodsAttentionBean.DataBean.RowsBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<GoodsAttentionBean.DataBean.RowsBean> data) {
        this.data = data;
        notifyDataSetChanged();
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
        // Because this holder belongs to MyGoodsListAdapter, a change to item_goods or to its bind
        // method also changes this list.
        MyGoodsListAdapter.ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_goods, viewGroup, false);
            holder = new MyGoodsListAdapter.ViewHolder(view);
            // The holder is stored as the row's tag so that a recycled row skips the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (MyGoodsListAdapter.ViewHolder) view.getTag();
        }
        GoodsAttentionBean.DataBean.RowsBean bean = data.get(position);
        holder.bind(context, bean.imgUrl, bean.name, bean.description, bean.tag, bean.price, bean.originalPrice);
        return view;
    }
}
