package com.talneria.onemore.Adapter;

import android.content.Context;

import com.talneria.onemore.Bean.OrderListBean;

import java.util.List;

/**
 * Orders waiting to ship; only itemClick(orderId) is reported.
 * Rows and buttons are those of AllOrderAdapter, which picks them by status.
 */
public class ShipAdapter extends AllOrderAdapter {

    public ShipAdapter(Context context, List<OrderListBean.DataBean.RowsBean> data) {
        super(context, data);
    }
}
