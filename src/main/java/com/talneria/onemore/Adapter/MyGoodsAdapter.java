/*
 * Fills a GridView of sub-categories with item_goods_sub_type cells, reading only each entry's
 * imgUrl and name. setData replaces the list and redraws the grid. No click handling is set up
 * here.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talneria.onemore.Bean.GoodsDailySpecialBean;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideUtil;

import java.util.List;

/**
 * Grid of a category's sub-categories: picture and name. Taps are handled by the GridView.
 */
public class MyGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, which gives zero cells.
     */
    private List<GoodsDailySpecialBean.DataBean> data;

    public MyGoodsAdapter(Context context, List<GoodsDailySpecialBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<GoodsDailySpecialBean.DataBean> data) {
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
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_goods_sub_type, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GoodsDailySpecialBean.DataBean bean = data.get(position);
        // The picture is requested on every bind, so a recycled cell loads the URL of its new
        // position rather than keeping the old picture.
        GlideUtil.setGlideImg(context, bean.imgUrl, holder.ivPic);
        holder.tvName.setText(bean.name);
        return view;
    }

    /**
     * Caches the picture and name views of item_goods_sub_type for each cell.
     */
    static class ViewHolder {
        ImageView ivPic;
        TextView tvName;

        ViewHolder(View view) {
            ivPic = view.findViewById(R.id.iv_pic);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
