package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talneria.onemore.Bean.OrderListBean;

import java.util.List;

/**
 * Completed orders: the rows of AllOrderAdapter plus the 申请售后 button, reported as
 * otherViewClick. itemClick passes the orderId.
 */
public class CompletedAdapter extends AllOrderAdapter {

    public CompletedAdapter(Context context, List<OrderListBean.DataBean.RowsBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        view = super.getView(position, view, viewGroup);
        // Every row of this tab has status 3, for which AllOrderAdapter hides the button.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.tvGoodsAfterSale.setText("申请售后");
        holder.tvGoodsAfterSale.setVisibility(View.VISIBLE);
        return view;
    }
}
