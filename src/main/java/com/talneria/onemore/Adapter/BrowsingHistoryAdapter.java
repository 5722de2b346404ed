package com.talneria.onemore.Adapter;

import android.content.Context;

import com.talneria.onemore.Bean.GoodsAttentionBean;

import java.util.List;

/**
 * Rows of recently viewed goods; the same rows as followed goods.
 */
public class BrowsingHistoryAdapter extends GoodsAttentionAdapter {

    public BrowsingHistoryAdapter(Context context, List<GoodsAttentionBean.DataBean.RowsBean> data) {
        super(context, data);
    }
}
