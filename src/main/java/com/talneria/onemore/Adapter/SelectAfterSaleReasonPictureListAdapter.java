/*
 * Drives a RecyclerView of proof pictures, passing each string to GlideUtil as the image source.
 * The mode fixed at construction decides whether cells show their delete mark. A delete tap
 * reports the holder's current adapter position to the listener, and the caller then removes the
 * picture and refreshes through setData.
 */
package com.talneria.onemore.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideUtil;

import java.util.List;

/**
 * Proof pictures, each a local path or a URL. Mode 0 (editing) shows a delete mark on each that
 * reports del(position), the index in the list; mode 1 only shows them.
 */
public class SelectAfterSaleReasonPictureListAdapter extends RecyclerView.Adapter<SelectAfterSaleReasonPictureListAdapter.ViewHolder> {

    public interface DelClickListener {
        void del(int position);
    }

    /**
     * 0 shows the delete marks; any other value hides them.
     */
    private int mode;
    private List<String> data;
    private DelClickListener listener;

    public SelectAfterSaleReasonPictureListAdapter(int mode, List<String> data) {
        this.mode = mode;
        this.data = data;
    }

    /**
     * Keeps the list by reference, so the caller's removals show after notifyDataSetChanged.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(DelClickListener listener) {
        // No redraw is needed, because the delete click reads this field when tapped, so a
        // listener set later still reaches existing cells.
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_after_sale_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GlideUtil.setGlideImg(holder.itemView.getContext(), data.get(position), holder.ivPic);
        holder.tvDel.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than at bind time, so after an earlier
                // picture is removed the index still matches the list; NO_POSITION, returned when
                // the cell is no longer bound, is dropped.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.del(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        View tvDel;

        ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_pic);
            tvDel = view.findViewById(R.id.tv_del);
        }
    }
}
