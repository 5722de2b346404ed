/*
 * Fills item_special_goods cells from daily-special goods: the picture through GlideUtil, the
 * name, and the price and original price formatted to two decimals. Unlike MyGoodsListAdapter, the
 * strike-through on the original price is applied at every bind instead of once in the holder.
 * Because the flag is OR-ed in, applying it again changes nothing.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.graphics.Paint;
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
 * Grid of daily-special goods: picture, name, price and the original price struck through. Taps
 * are handled by the GridView; its position is the list index.
 */
public class MySpecialGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, which gives zero cells.
     */
    private List<GoodsDailySpecialBean.DataBean.GoodsListBean> data;

    public MySpecialGoodsAdapter(Context context, List<GoodsDailySpecialBean.DataBean.GoodsListBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<GoodsDailySpecialBean.DataBean.GoodsListBean> data) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_special_goods, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GoodsDailySpecialBean.DataBean.GoodsListBean bean = data.get(position);
        GlideUtil.setGlideImg(context, bean.imgUrl, holder.ivPic);
        holder.tvName.setText(bean.name);
        // Two decimals are shown, so 9.9 displays as "¥ 9.90".
        holder.tvPrice.setText(String.format("¥ %.2f", bean.price));
        holder.tvOriginalPrice.setText(String.format("¥ %.2f", bean.originalPrice));
        // OR-ing the flag keeps any other paint flags the TextView already has.
        holder.tvOriginalPrice.setPaintFlags(holder.tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return view;
    }

    /**
     * Caches the four views of item_special_goods for each cell.
     */
    static class ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvPrice;
        TextView tvOriginalPrice;

        ViewHolder(View view) {
            ivPic = view.findViewById(R.id.iv_pic);
            tvName = view.findViewById(R.id.tv_name);
            tvPrice = view.findViewById(R.id.tv_price);
            tvOriginalPrice = view.findViewById(R.id.tv_original_price);
        }
    }
}
