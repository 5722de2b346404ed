/*
 * Turns a list of picture URLs into item_detail_image rows. Each row's root view is cast to an
 * ImageView and passed to GlideUtil with the URL at that position. setData replaces the list and
 * redraws.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideUtil;

import java.util.List;

/**
 * The goods detail's content pictures, one full-width picture per URL with no padding, so the
 * list height GoodDetailActivity computes from the pictures fits.
 */
public class GoodsDetailImageUrlAdapter extends BaseAdapter {

    private Context context;
    private List<String> data;

    public GoodsDetailImageUrlAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<String> data) {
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
        // No holder is kept because the inflated root is the ImageView itself, so a recycled view
        // only needs the new URL.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_detail_image, viewGroup, false);
        }
        // The cast only works while item_detail_image's root is an ImageView; any other root type
        // throws ClassCastException here.
        GlideUtil.setGlideImg(context, data.get(position), (ImageView) view);
        return view;
    }
}
