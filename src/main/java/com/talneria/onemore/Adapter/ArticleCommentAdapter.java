/*
 * Adapts comment rows to item_comment views through CommentHolder, which is kept in each view's
 * tag and is also bound by CommentReplyAdapter. The logged-in user's id is read once in the
 * constructor. Each bind compares that id with the author's id to show or hide delete. A like tap
 * changes likeCount in the bean at once and redraws, then passes the unchanged like flag to the
 * listener, which owns the request and the flag. Row, like and delete listeners are rebuilt on
 * each bind, so recycled views report their current position and comment id.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talneria.onemore.Bean.ArticleCommentListBean;
import com.talneria.onemore.Bean.UserInfoBean;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideUtil;
import com.talneria.onemore.Utils.TimeUtil;

import java.util.List;

/**
 * An article's comments: avatar, nick, text, time, likes and reply count, and 删除 on the user's
 * own comments. The row reports itemClick(position), tv_like like(position, id, current like flag)
 * and tv_del del(position, id); positions index the list, ids are comment ids.
 */
public class ArticleCommentAdapter extends BaseAdapter {

    public interface ItemClickListener {
        void itemClick(int position);

        void like(int position, int id, boolean isLike);

        void del(int position, int id);
    }

    private Context context;
    private List<ArticleCommentListBean.DataBean.RowsBean> data;
    private ItemClickListener listener;
    /**
     * The logged-in user's id, or null.
     */
    private String userId;

    public ArticleCommentAdapter(Context context, List<ArticleCommentListBean.DataBean.RowsBean> data, UserInfoBean userInfoBean) {
        this.context = context;
        this.data = data;
        userId = userId(userInfoBean);
    }

    /**
     * Checks data, then user, and returns null at the first missing level. A null result hides
     * every delete button and turns off the local like count change. It is static so that
     * CommentReplyAdapter reads the id the same way.
     */
    static String userId(UserInfoBean userInfoBean) {
        if (userInfoBean == null || userInfoBean.data == null || userInfoBean.data.user == null) {
            return null;
        }
        return userInfoBean.data.user.id;
    }

    public void setData(List<ArticleCommentListBean.DataBean.RowsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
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
        CommentHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, viewGroup, false);
            holder = new CommentHolder(view);
            view.setTag(holder);
        } else {
            holder = (CommentHolder) view.getTag();
        }
        final ArticleCommentListBean.DataBean.RowsBean bean = data.get(position);
        // bean.user must be non-null: the avatar, nick and author id are read from it without a
        // check.
        holder.bind(context, bean.user.avatarUrl, bean.user.nickName, bean.content, bean.createTime, bean.like, bean.likeCount);
        // item_comment also serves replies; comments never show the answered-reply line, so it is
        // hidden on every bind.
        holder.tvBeReply.setVisibility(View.GONE);
        // Example: replyCount 3 shows 3回复.
        holder.tvReply.setText(bean.replyCount + "回复");
        // equals is called on the non-null userId, so an author with a null id simply gets no
        // delete button.
        holder.tvDel.setVisibility(userId != null && userId.equals(bean.user.id) ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.itemClick(position);
                }
            }
        });
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // The count changes at once; the screen flips the like flag when the server agrees.
                if (userId != null) {
                    // Example: likeCount 5 with like false becomes 6, and with like true becomes
                    // 4. Without a logged-in user the count is left alone, but the listener is
                    // still told.
                    bean.likeCount += bean.like ? -1 : 1;
                    notifyDataSetChanged();
                }
                // bean.like still holds the state from before the tap, because only likeCount was
                // changed above.
                listener.like(position, bean.id, bean.like);
            }
        });
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.del(position, bean.id);
                }
            }
        });
        return view;
    }

    /**
     * Holder of item_comment, also used by CommentReplyAdapter.
     */
    static class CommentHolder {
        ImageView ivUser;
        TextView tvName;
        TextView tvLike;
        TextView tvText;
        TextView tvBeReply;
        TextView tvTime;
        TextView tvReply;
        TextView tvDel;

        /**
         * Each field is looked up once here and reused for every later bind of this row.
         */
        CommentHolder(View view) {
            ivUser = view.findViewById(R.id.iv_user);
            tvName = view.findViewById(R.id.tv_name);
            tvLike = view.findViewById(R.id.tv_like);
            tvText = view.findViewById(R.id.tv_text);
            tvBeReply = view.findViewById(R.id.tv_be_reply);
            tvTime = view.findViewById(R.id.tv_time);
            tvReply = view.findViewById(R.id.tv_reply);
            tvDel = view.findViewById(R.id.tv_del);
        }

        /**
         * createTime holds epoch milliseconds. A zero like count shows no number.
         */
        void bind(Context context, String avatarUrl, String nickName, String content, String createTime, boolean like, int likeCount) {
            GlideUtil.setGlideImg(context, avatarUrl, ivUser);
            tvName.setText(nickName);
            tvText.setText(content);
            // Long.parseLong throws NumberFormatException on a null or non-numeric createTime, so
            // the bean must carry the milliseconds as digits.
            tvTime.setText(TimeUtil.getDateToString(Long.parseLong(createTime), "MM-dd HH:mm"));
            // Example: 0 shows an empty label and 12 shows "12"; the like icon is shown either
            // way.
            tvLike.setText(likeCount != 0 ? "" + likeCount : "");
            // The left drawable is chosen from the like flag alone, so an unliked comment with
            // likes still shows the plain icon.
            tvLike.setCompoundDrawablesWithIntrinsicBounds(like ? R.mipmap.liked : R.mipmap.like, 0, 0, 0);
        }
    }
}
