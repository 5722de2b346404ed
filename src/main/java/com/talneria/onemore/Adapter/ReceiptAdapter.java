package com.talneria.onemore.Adapter;

import android.content.Context;

import com.talneria.onemore.Bean.OrderListBean;

import java.util.List;

/**
 * Orders on the way. cancelClick(position, status) is 查看物流, okClick(position, status) is
 * 确认收货; itemClick passes the orderId.
 * Rows and buttons are those of AllOrderAdapter, which picks them by status.
 */
public class ReceiptAdapter extends AllOrderAdapter {

    public ReceiptAdapter(Context context, List<OrderListBean.DataBean.RowsBean> data) {
        super(context, data);
    }
}
