/*
 * Binds each cart group to item_car_group and nests a MyListView of its items. A fresh
 * CarChildListAdapter is created on every bind and given the current item listener. The group
 * checkbox and the child adapter's select callback both work on the same CarBean objects. The
 * first pushes group.isSelect down to every item; the second recomputes it from them. Both end in
 * selectChanged, which redraws this list, rebuilding the child adapters, and then tells the
 * screen.
 */
package com.talneria.onemore.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talneria.onemore.Base.CarBean;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Widget.MyListView;

import java.util.List;

/**
 * Cart groups: a group checkbox, the group name and its items (CarChildListAdapter). Checking a
 * group checks all its items; checking every item of a group checks the group. After any check
 * change the OnOkDialogListener is told with true, so the cart recomputes select-all and totals.
 */
public class CarListAdapter extends BaseAdapter {

    private Activity context;
    private List<CarBean.DataBean> data;
    private CarChildListAdapter.ItemClickListener listener;
    private OnOkDialogListener onOkDialogListener;

    public CarListAdapter(Activity context, List<CarBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<CarBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Handed to each group's item adapter at bind time.
     */
    public void setListener(CarChildListAdapter.ItemClickListener listener) {
        this.listener = listener;
        // The redraw makes groups already on screen build child adapters that carry the new
        // listener.
        notifyDataSetChanged();
    }

    public void setOnOkDialogListener(OnOkDialogListener onOkDialogListener) {
        this.onOkDialogListener = onOkDialogListener;
    }

    /**
     * Shared end of both check paths: every group is redrawn from the beans, then the screen is
     * told with true.
     */
    private void selectChanged() {
        notifyDataSetChanged();
        if (onOkDialogListener != null) {
            onOkDialogListener.onDialogClick(true);
        }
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
        final ViewHolder holder;
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.item_car_group, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CarBean.DataBean group = data.get(position);
        // The group box is drawn from group.isSelect, which the two click paths below keep in step
        // with the items.
        holder.cbGroup.setChecked(group.isSelect);
        holder.tvClassifyName.setText(group.classifyName);
        holder.cbGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group.isSelect = holder.cbGroup.isChecked();
                // group.items must be non-null. Example: unchecking a group with 3 checked items
                // leaves all 3 unchecked.
                for (CarBean.DataBean.ItemsBean item : group.items) {
                    item.isSelect = group.isSelect;
                }
                selectChanged();
            }
        });

        // A new adapter on each bind means a recycled row always lists this position's group.items
        // with the current listener.
        CarChildListAdapter childAdapter = new CarChildListAdapter(context, group.items);
        childAdapter.setListener(listener);
        childAdapter.setOnOkDialogListener(new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean isRefresh) {
                // Example: checked, checked, unchecked gives false; checking the last item makes
                // it true, and the group box is checked on the redraw. An empty items list gives
                // true.
                boolean all = true;
                for (CarBean.DataBean.ItemsBean item : group.items) {
                    if (!item.isSelect) {
                        all = false;
                    }
                }
                group.isSelect = all;
                selectChanged();
                return true;
            }
        });
        holder.mMyListView.setAdapter(childAdapter);
        return view;
    }

    static class ViewHolder {
        CheckBox cbGroup;
        TextView tvClassifyName;
        MyListView mMyListView;

        ViewHolder(View view) {
            cbGroup = view.findViewById(R.id.cb_group);
            tvClassifyName = view.findViewById(R.id.tv_classify_name);
            mMyListView = view.findViewById(R.id.mMyListView);
        }
    }
}
