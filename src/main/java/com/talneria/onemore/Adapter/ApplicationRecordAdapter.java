package com.talneria.onemore.Adapter;

import android.content.Context;

import com.talneria.onemore.Bean.PrcessingBean;

import java.util.List;

/**
 * After-sale records: the rows of ProcessingAdapter, without the cancel button since no listener is
 * set; a tap opens the application.
 */
public class ApplicationRecordAdapter extends ProcessingAdapter {

    public ApplicationRecordAdapter(Context context, List<PrcessingBean.DataBean.RowsBean> data) {
        super(context, data);
    }
}
