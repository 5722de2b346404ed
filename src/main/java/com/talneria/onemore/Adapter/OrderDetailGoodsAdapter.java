/*
 * Lists an order's items in item_order_goods rows through GoodsHolder, which takes plain values so
 * several adapters can fill the same layout. getView passes the item's picture, name, short SKU
 * name, description, SKU price and count. bind shows the SKU name when it has text and falls back
 * to the description otherwise.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talneria.onemore.Bean.OrderDetailBean;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideUtil;
import com.talneria.onemore.Utils.StringUtil;

import java.util.List;

/**
 * The goods of an order: picture, name, spec (else description), unit price and count. Taps are
 * handled by the list's item listener.
 */
public class OrderDetailGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, which gives zero rows.
     */
    private List<OrderDetailBean.DataBean.ItemsBean> data;

    public OrderDetailGoodsAdapter(Context context, List<OrderDetailBean.DataBean.ItemsBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<OrderDetailBean.DataBean.ItemsBean> data) {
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
        GoodsHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order_goods, viewGroup, false);
            holder = new GoodsHolder(view);
            view.setTag(holder);
        } else {
            holder = (GoodsHolder) view.getTag();
        }
        OrderDetailBean.DataBean.ItemsBean bean = data.get(position);
        // The SKU price is shown as the unit price and the count is shown separately, so no line
        // total is computed here.
        holder.bind(context, bean.goodsImgUrl, bean.goodsName, bean.goodsSkuNameSimple, bean.goodsDescription,
                bean.goodsSkuPrice, bean.goodsCount);
        return view;
    }

    /**
     * Holder of item_order_goods, also used by ConfirmGoodsAdapter, ApplyForSaleAdapter and
     * ProcessingAdapter.
     */
    static class GoodsHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvText;
        TextView tvPrice;
        TextView tvNum;

        /**
         * Looks up the five views of item_order_goods once per inflated row; every adapter that
         * shares this holder depends on these ids.
         */
        GoodsHolder(View view) {
            ivPic = view.findViewById(R.id.iv_pic);
            tvName = view.findViewById(R.id.tv_name);
            tvText = view.findViewById(R.id.tv_text);
            tvPrice = view.findViewById(R.id.tv_price);
            tvNum = view.findViewById(R.id.tv_num);
        }

        /**
         * For example, an empty sku with price 3 and count 2 shows the description, "¥ 3.00" and
         * "x2".
         */
        void bind(Context context, String imgUrl, String name, String sku, String description, double price, int count) {
            GlideUtil.setGlideImg(context, imgUrl, ivPic);
            tvName.setText(name);
            // The spec line takes priority, so the description appears only when the sku has no
            // text.
            tvText.setText(StringUtil.isEmpty(sku) ? description : sku);
            tvPrice.setText(String.format("¥ %.2f", price));
            tvNum.setText("x" + count);
        }
    }
}
