/*
 * Shows after-sale reason names in a ListView and marks each row whose bean has isSelect true.
 * getView only reads the beans, so whoever flips isSelect must call notifyDataSetChanged on this
 * adapter for the marks to move. Rows are inflated with the activity's inflater and reuse their
 * holder through the view tag.
 */
package com.talneria.onemore.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talneria.onemore.Bean.SaleReasonBean;
import com.talneria.onemore.Dialog.SelectAfterSaleReasonPopupWindow;
import com.talneria.onemore.R;

import java.util.List;

/**
 * After-sale reasons: the name, with a check mark on the one whose isSelect is set. The popup's
 * ListView handles taps and moves isSelect, so the rows take no clicks and the listener is not
 * used here.
 */
public class SelectAfterSaleReasonListAdapter extends BaseAdapter {

    private Activity activity;
    private List<SaleReasonBean.DataBean> data;

    public SelectAfterSaleReasonListAdapter(Activity activity, List<SaleReasonBean.DataBean> data,
                                            SelectAfterSaleReasonPopupWindow.ItemClickListener listener) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
            view = activity.getLayoutInflater().inflate(R.layout.item_after_sale_reason, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SaleReasonBean.DataBean bean = data.get(position);
        holder.tvName.setText(bean.name);
        // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not shift as
        // the selection moves. Nothing here clears other rows, so every bean with isSelect set
        // shows a mark.
        holder.tvCheck.setVisibility(bean.isSelect ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvCheck;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvCheck = view.findViewById(R.id.tv_check);
        }
    }
}
