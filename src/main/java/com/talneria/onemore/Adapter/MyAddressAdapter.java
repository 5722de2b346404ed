/*
 * Binds the user's address list to item_address rows and forwards two kinds of taps to one
 * ViewClickListener given through setListener. getView fills the texts from the bean, joining
 * province, city, region and detail address into one line. It attaches new click listeners on
 * every bind, so a recycled row always reports the position it now shows.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talneria.onemore.Bean.MyAddressListBean;
import com.talneria.onemore.R;

import java.util.List;

/**
 * The user's addresses: name, phone, the full address, and 默认地址 checked when status is 1. The
 * row reports itemClick(position) and rb_default rbClick(position); positions index the list.
 */
public class MyAddressAdapter extends BaseAdapter {

    /**
     * Both callbacks receive an index into the adapter's list; the receiver looks up the bean
     * itself.
     */
    public interface ViewClickListener {
        void rbClick(int position);

        void itemClick(int position);
    }

    private Context context;
    private List<MyAddressListBean.DataBean> data;
    /**
     * Stays null until setListener is called; taps before then are ignored.
     */
    private ViewClickListener listener;

    public MyAddressAdapter(Context context, List<MyAddressListBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<MyAddressListBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(ViewClickListener listener) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_address, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MyAddressListBean.DataBean bean = data.get(position);
        holder.tvName.setText(bean.name);
        holder.tvPhone.setText(bean.phone);
        // The parts are joined with no separator, so province A, city B, region C and detail D
        // display as "ABCD".
        holder.tvAddress.setText(bean.province + bean.city + bean.region + bean.detailAddress);
        // Any status other than 1 leaves the button unchecked, which also clears a check left
        // behind by a recycled row.
        holder.rbDefault.setChecked(bean.status == 1);
        // This listener is replaced on every bind, so the captured position always matches the
        // row's current data.
        holder.rbDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rbClick(position);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(position);
                }
            }
        });
        return view;
    }

    /**
     * Caches the four child views of item_address so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        RadioButton rbDefault;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvPhone = view.findViewById(R.id.tv_phone);
            tvAddress = view.findViewById(R.id.tv_address);
            rbDefault = view.findViewById(R.id.rb_default);
        }
    }
}
