/*
 * Fills a ListView with after-sale applications and reuses each row's ViewHolder through the view
 * tag. getView writes the number, a status label, the goods block handled by the inherited
 * OrderDetailGoodsAdapter.GoodsHolder, and the time. It then wires two clicks: the cancel text
 * sends the row position to the listener, and the row itself opens the detail screen with the
 * application id. setData and setListener both replace a field and redraw, because whether the
 * cancel text shows depends on a listener being present.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talneria.onemore.Bean.PrcessingBean;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.order.AfterSaleDetailActivity;

import java.util.List;

/**
 * After-sale applications: number, status, the goods with the returned count, and the time. While
 * a listener is set and the status is 0-2, 取消申请 reports cancalClick(position), a list index.
 * Tapping a row opens the application's AfterSaleDetailActivity.
 */
public class ProcessingAdapter extends BaseAdapter {

    public interface ViewClickListener {
        void cancalClick(int position);
    }

    /**
     * Indexed by the numeric status, 0 through 5; getView shows an empty label for any code
     * outside that range.
     */
    private static final String[] STATUS = {"待处理", "待退款", "退款中", "已完成", "已拒绝", "已取消"};

    private Context context;
    private List<PrcessingBean.DataBean.RowsBean> data;
    private ViewClickListener listener;

    public ProcessingAdapter(Context context, List<PrcessingBean.DataBean.RowsBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<PrcessingBean.DataBean.RowsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
        // Redraws because each row shows 取消申请 only while a listener is present.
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_after_sale, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final PrcessingBean.DataBean.RowsBean bean = data.get(position);
        holder.tvSn.setText("售后单号：" + bean.sn);
        // The bounds check stops a new or unknown code from throwing: status 6, for example, gives
        // an empty label instead of an ArrayIndexOutOfBoundsException.
        holder.tvStatus.setText(bean.status >= 0 && bean.status < STATUS.length ? STATUS[bean.status] : "");
        holder.bind(context, bean.goodsImgUrl, bean.goodsName, bean.goodsSkuNameSimple, bean.goodsDescription,
                bean.goodsSkuPrice, bean.returnCount);
        holder.tvTime.setText("申请时间：" + bean.createTime);
        // With status 3 to 5 (已完成, 已拒绝, 已取消) the cancel text is hidden, and it is also hidden
        // whenever no listener is set.
        holder.tvCancel.setVisibility(listener != null && bean.status <= 2 ? View.VISIBLE : View.GONE);
        // The listener is checked again at tap time because setListener may have cleared it after
        // the row was drawn; position is the list index captured when the row was bound.
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancalClick(position);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AfterSaleDetailActivity.class).putExtra("id", bean.id));
            }
        });
        return view;
    }

    /**
     * Extends the goods holder so that bind() fills the goods views that share the item_after_sale
     * layout with this row's own fields.
     */
    static class ViewHolder extends OrderDetailGoodsAdapter.GoodsHolder {
        TextView tvSn;
        TextView tvStatus;
        TextView tvTime;
        TextView tvCancel;

        ViewHolder(View view) {
            super(view);
            tvSn = view.findViewById(R.id.tv_sn);
            tvStatus = view.findViewById(R.id.tv_status);
            tvTime = view.findViewById(R.id.tv_time);
            tvCancel = view.findViewById(R.id.tv_cancel);
        }
    }
}
