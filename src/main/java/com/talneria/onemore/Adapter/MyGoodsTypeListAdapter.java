/*
 * Draws category names into item_goods_type and keeps the selection in the beans themselves
 * through their isSelect flags. Whatever flags a new list passed to setData carries therefore
 * decide what is highlighted. A tap rewrites every bean's flag, redraws all items, and only then
 * calls the listener, so the listener runs after the new selection has been applied.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talneria.onemore.Bean.GoodsCategoryBean;
import com.talneria.onemore.R;

import java.util.List;

/**
 * Horizontal strip of goods categories. The item with isSelect is drawn in the primary colour and
 * underlined; a tap moves isSelect to the tapped item, then reports its position.
 */
public class MyGoodsTypeListAdapter extends RecyclerView.Adapter<MyGoodsTypeListAdapter.ViewHolder> {

    public interface DelClickListener {
        void itemClick(int position);
    }

    private Context context;
    private List<GoodsCategoryBean.DataBean> data;
    private DelClickListener listener;

    public MyGoodsTypeListAdapter(Context context, List<GoodsCategoryBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<GoodsCategoryBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(DelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GoodsCategoryBean.DataBean bean = data.get(position);
        holder.tvName.setText(bean.name);
        // A selected item uses colorPrimary and shows its line. Any other item is black, and its
        // line is set INVISIBLE, which keeps its space so the names do not shift.
        holder.tvName.setTextColor(context.getResources().getColor(bean.isSelect ? R.color.colorPrimary : R.color.black));
        holder.vLine.setVisibility(bean.isSelect ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing every bean, not just the tapped one, leaves exactly one item selected
                // even if the list arrived with several flags set.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).isSelect = i == position;
                }
                // All items are redrawn because both the previously selected item and the new one
                // change their appearance.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.itemClick(position);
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
        TextView tvName;
        View vLine;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            vLine = view.findViewById(R.id.v_line);
        }
    }
}
