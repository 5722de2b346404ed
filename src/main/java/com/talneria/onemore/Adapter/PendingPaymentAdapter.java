package com.talneria.onemore.Adapter;

import android.content.Context;

import com.talneria.onemore.Bean.OrderListBean;

import java.util.List;

/**
 * Unpaid orders. okClick(position, status) is 去支付; itemClick passes the orderId.
 * Rows and buttons are those of AllOrderAdapter, which picks them by status.
 */
public class PendingPaymentAdapter extends AllOrderAdapter {

    public PendingPaymentAdapter(Context context, List<OrderListBean.DataBean.RowsBean> data) {
        super(context, data);
    }
}
