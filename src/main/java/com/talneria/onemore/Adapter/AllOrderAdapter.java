/*
 * Shows a list of orders as rows of a BaseAdapter-backed list. getView inflates item_all_order
 * only for rows that are not recycled and keeps the ViewHolder in the row's tag. It then fills the
 * row from the order at that position: creation time, a status label and colour, which action
 * buttons are visible, either one goods block or a horizontal list of goods, the item count and
 * the amount. Clicks are passed to the ButtomClickListener with the position, status or order id.
 * setData and setListener call notifyDataSetChanged so the shown rows are rebuilt.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talneria.onemore.Bean.OrderListBean;
import com.talneria.onemore.Listener.ButtomClickListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideUtil;
import com.talneria.onemore.Utils.TimeUtil;

import java.util.List;

public class AllOrderAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<OrderListBean.DataBean.RowsBean> data;
    private Context context;
    private ButtomClickListener listener;
    /**
     * The click handlers read this field when a click happens, so a listener set later also
     * reaches rows already shown; with null, clicks do nothing.
     */
    public void setListener(ButtomClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }
    /**
     * data may be null, in which case getCount reports zero rows.
     */
    public AllOrderAdapter(Context context, List<OrderListBean.DataBean.RowsBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Keeps the caller's list reference as given; later changes to that list show only after
     * another notifyDataSetChanged.
     */
    public void setData(List<OrderListBean.DataBean.RowsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Returns null here and 0 from getItemId, so orders are never reached through the list's item
     * lookup; callers get them by position through the listener.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflation and id lookup happen only when the list offers no recycled row; a recycled row
        // reuses the holder stored in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_all_order, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        if (data != null) {
            final OrderListBean.DataBean.RowsBean rowsBean = data.get(position);
            // createTime is a numeric string parsed with Long.parseLong, and any other text throws
            // NumberFormatException; the result is formatted like 2020-01-31 14:05:09.
            holder.tvOrderTime.setText(TimeUtil.getDateToString(Long.parseLong(rowsBean.createTime), "yyyy-MM-dd HH:mm:ss"));
            // Statuses 0 to 4 each set the label, colour and button visibility; any other value
            // has no branch, so the row keeps what its previous use left. Only status 4 uses
            // color999.
            switch (rowsBean.status){
                case 0:
                    holder.tvStatus.setText(context.getResources().getString(R.string.pay));
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_B3B));
                    holder.tvLogistics.setVisibility(View.GONE);
                    holder.tvConfirmReceipt.setVisibility(View.VISIBLE);
                    holder.tvConfirmReceipt.setText(context.getResources().getString(R.string.go_pay));
                    holder.tvGoodsAfterSale.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.tvStatus.setText(context.getResources().getString(R.string.send));
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_B3B));
                    holder.tvLogistics.setVisibility(View.GONE);
                    holder.tvConfirmReceipt.setVisibility(View.GONE);
                    holder.tvGoodsAfterSale.setVisibility(View.GONE);
                    break;
                // Status 2 shows both the logistics and the confirm button; the second setText
                // leaves confirm_receipt as the confirm button's text.
                case 2:
                    holder.tvStatus.setText(context.getResources().getString(R.string.get));
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_B3B));
                    holder.tvLogistics.setVisibility(View.VISIBLE);
                    holder.tvConfirmReceipt.setText(context.getResources().getString(R.string.logistics));
                    holder.tvConfirmReceipt.setVisibility(View.VISIBLE);
                    holder.tvConfirmReceipt.setText(context.getResources().getString(R.string.confirm_receipt));
                    holder.tvGoodsAfterSale.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.tvStatus.setText(context.getResources().getString(R.string.yiwancheng));
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_B3B));
                    holder.tvLogistics.setVisibility(View.GONE);
                    holder.tvConfirmReceipt.setVisibility(View.GONE);
                    holder.tvGoodsAfterSale.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.tvStatus.setText(context.getResources().getString(R.string.guanbi));
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color999));
                    holder.tvLogistics.setVisibility(View.GONE);
                    holder.tvConfirmReceipt.setVisibility(View.GONE);
                    holder.tvGoodsAfterSale.setVisibility(View.GONE);
                    break;
            }

            // Exactly one item shows the single-goods block with image, name and description. Zero
            // or two or more items show the horizontal list instead.
            if (rowsBean.items.size()==1){
                holder.rlOneGood.setVisibility(View.VISIBLE);
                holder.mRecyclerView.setVisibility(View.GONE);
                OrderListBean.DataBean.RowsBean.ItemsBean  itemsBean = rowsBean.items.get(0);
                GlideUtil.setGlideImg(context,itemsBean.goodsImgUrl,holder.ivPic);
                holder.tvTitle.setText(itemsBean.goodsName);
                holder.tvText.setText(itemsBean.goodsDescription);
            }else{
                holder.rlOneGood.setVisibility(View.GONE);
                holder.mRecyclerView.setVisibility(View.VISIBLE);
                holder.mRecyclerView.setNestedScrollingEnabled(false);
                // A new layout manager and OrderListItemAdapter are made on every bind, replacing
                // those from the row's previous order.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.mRecyclerView.setLayoutManager(linearLayoutManager);
                OrderListItemAdapter adapter = new OrderListItemAdapter(rowsBean.items);
                holder.mRecyclerView.setAdapter(adapter);
            }
                // For example, three items show "3", and a payAmount of 12.5 shows "¥ 12.5".
                holder.tvGoodsNum.setText(rowsBean.items.size()+"");
                holder.tvPrice.setText("¥ "+rowsBean.payAmount);


            // The handlers are set again on every bind so that the captured position and rowsBean
            // belong to the current order, not to the order this recycled row showed before. The
            // status passed along lets the listener choose its action.
            holder.tvLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.cancelClick(position,rowsBean.status);
                }
            });
            holder.tvConfirmReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.okClick(position,rowsBean.status);
                }
            });
            holder.tvGoodsAfterSale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.otherViewClick();
                }
            });
            // A tap on the whole row passes only the order id, not the position.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.itemClick(rowsBean.orderId);
                }
            });

        }

        return view;
    }


    /**
     * The fields are filled by AllOrderAdapter$ViewHolder_ViewBinding when ButterKnife.bind runs
     * in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.mRecyclerView)
        RecyclerView mRecyclerView;
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.rl_one_good)
        RelativeLayout rlOneGood;
        @BindView(R.id.tv_goods_num)
        TextView tvGoodsNum;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_logistics)
        TextView tvLogistics;
        @BindView(R.id.tv_confirm_receipt)
        TextView tvConfirmReceipt;
        @BindView(R.id.tv_goods_after_sale)
        TextView tvGoodsAfterSale;
        @BindView(R.id.ll)
        LinearLayout ll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
