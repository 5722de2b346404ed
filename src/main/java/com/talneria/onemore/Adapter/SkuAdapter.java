/*
 * Builds the spec picker of a goods page: each ListView row holds a spec name and a LinearLayout
 * with one TextView per value, rebuilt on every bind. The selected map is the shared state.
 * setSelectSku fills it from a SKU's key/value items, a value tap overwrites that spec's entry,
 * and getView colours a value as selected when it equals the entry for the spec's name. Each
 * change calls notifyDataSetChanged so every row redraws, and a tap also reports the spec name and
 * value to the listener.
 */
package com.talneria.onemore.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talneria.onemore.Bean.GoodDetailBean;
import com.talneria.onemore.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per spec: its name and one tappable value each. One value per spec is highlighted:
 * the one tapped last, else the one of the SKU given to setSelectSku.
 */
public class SkuAdapter extends BaseAdapter {

    public interface ChildSelectListener {
        /**
         * @param typeId  the spec name, which is the key of the SKU items
         * @param childId the value tapped
         */
        void selectChild(String typeId, String childId);
    }

    private Activity activity;
    private List<GoodDetailBean.DataBean.SpecValuesBean> data;
    private ChildSelectListener listener;
    /**
     * Highlighted value per spec name.
     */
    private Map<String, String> selected = new HashMap<>();

    public SkuAdapter(Activity activity, List<GoodDetailBean.DataBean.SpecValuesBean> data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * Highlights the values of sku's items; null clears the highlight.
     */
    public void setSelectSku(GoodDetailBean.DataBean.SkusBean sku) {
        // Clearing first drops earlier taps, so only the given SKU's values stay highlighted.
        selected.clear();
        if (sku != null && sku.items != null) {
            for (GoodDetailBean.DataBean.SkusBean.ItemsBean item : sku.items) {
                selected.put(item.key, item.value);
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(ChildSelectListener listener) {
        // No redraw is needed: taps read this field when they fire.
        this.listener = listener;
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
        ViewHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_sku, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final GoodDetailBean.DataBean.SpecValuesBean spec = data.get(position);
        holder.tvName.setText(spec.name);
        // Rows are recycled, so the previous value views are removed before this spec's values are
        // added; otherwise values of an earlier spec would pile up in the row.
        holder.llValues.removeAllViews();
        // This is 8dp in pixels, truncated: on a density-2.0 screen pad is 16, so each value gets
        // 32px side padding, 16px top and bottom padding, and 16px top and right margins.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        // spec.value must not be null; the loop does not check it and would throw a
        // NullPointerException.
        for (final String value : spec.value) {
            TextView tv = new TextView(activity);
            tv.setText(value);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            // Comparing from value means a spec with no map entry gives false instead of
            // dereferencing null.
            boolean isSelected = value.equals(selected.get(spec.name));
            tv.setTextColor(activity.getResources().getColor(isSelected ? R.color.white : R.color.black));
            tv.setBackgroundColor(activity.getResources().getColor(isSelected ? R.color.colorPrimary : R.color.adapter_light_grey));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, pad, pad, 0);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map is updated before the redraw so the new highlight shows at once; for
                    // example, tapping "Red" under "Color" stores Color→Red and then reports
                    // ("Color", "Red").
                    selected.put(spec.name, value);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.selectChild(spec.name, value);
                    }
                }
            });
            holder.llValues.addView(tv, params);
        }
        return view;
    }

    static class ViewHolder {
        TextView tvName;
        LinearLayout llValues;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            llValues = view.findViewById(R.id.ll_values);
        }
    }
}
