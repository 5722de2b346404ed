/*
 * Fills item_goods rows from goods rows and reports taps by position to an ItemClickListener.
 * getView reuses a ViewHolder whose bind method sets the picture, the texts and both prices. The
 * holder is shared with GoodsAttentionAdapter, which is why bind takes plain values instead of a
 * bean.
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

import com.talneria.onemore.Bean.GoodsBean;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideUtil;
import com.talneria.onemore.Utils.StringUtil;

import java.util.List;

/**
 * Goods rows of a sub-category or a search: picture, name, description, tag, price and the
 * original price struck through. A row tap reports the row's index in the list, which is free of
 * any list header offset.
 */
public class MyGoodsListAdapter extends BaseAdapter {

    public interface ItemClickListener {
        /**
         * Receives the index into the list held by this adapter.
         */
        void itemClick(int position);
    }

    private Context context;
    private List<GoodsBean.DataBean.RowsBean> data;
    /**
     * Stays null until setListener is called; taps before then are ignored.
     */
    private ItemClickListener listener;

    public MyGoodsListAdapter(Context context, List<GoodsBean.DataBean.RowsBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<GoodsBean.DataBean.RowsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_goods, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GoodsBean.DataBean.RowsBean bean = data.get(position);
        holder.bind(context, bean.imgUrl, bean.name, bean.description, bean.tag, bean.price, bean.originalPrice);
        // This listener is set again on every bind, so a recycled row reports its new position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.itemClick(position);
                }
            }
        });
        return view;
    }

    /**
     * Holder of item_goods, also used by GoodsAttentionAdapter.
     */
    static class ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvText;
        TextView tvTag;
        TextView tvPrice;
        TextView tvOriginalPrice;

        ViewHolder(View view) {
            ivPic = view.findViewById(R.id.iv_pic);
            tvName = view.findViewById(R.id.tv_name);
            tvText = view.findViewById(R.id.tv_text);
            tvTag = view.findViewById(R.id.tv_tag);
            tvPrice = view.findViewById(R.id.tv_price);
            tvOriginalPrice = view.findViewById(R.id.tv_original_price);
            // The strike-through is set once when the holder is created and stays on the TextView
            // across rebinds.
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        void bind(Context context, String imgUrl, String name, String description, String tag, double price, double originalPrice) {
            GlideUtil.setGlideImg(context, imgUrl, ivPic);
            tvName.setText(name);
            tvText.setText(description);
            tvTag.setText(tag);
            // An empty tag hides the badge and a non-empty tag shows it again, which matters when
            // a recycled row had it hidden.
            tvTag.setVisibility(StringUtil.isEmpty(tag) ? View.GONE : View.VISIBLE);
            // Prices use two decimals, so 12.5 displays as "¥ 12.50".
            tvPrice.setText(String.format("¥ %.2f", price));
            tvOriginalPrice.setText(String.format("¥ %.2f", originalPrice));
        }
    }
}
