/*
 * Binds reply rows to item_comment through ArticleCommentAdapter.CommentHolder, and reads the user
 * id with ArticleCommentAdapter.userId. Comments and replies therefore share layout, time and like
 * formatting, and the own-row rule for delete. On top of the shared bind, this adapter fills the
 * answered-reply line and a fixed 回复 label. A like tap updates likeCount locally before calling
 * the listener. Row, like, reply and delete listeners are rebuilt on each bind, so a recycled view
 * reports its current position and reply id.
 */
package com.talneria.onemore.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talneria.onemore.Bean.CommentReplyBean;
import com.talneria.onemore.Bean.UserInfoBean;
import com.talneria.onemore.R;

import java.util.List;

/**
 * A comment's replies: avatar, nick, text, the reply it answers, time, likes, 回复, and 删除 on the
 * user's own replies. The row reports itemClick(position), tv_like like(position, id, current like
 * flag), tv_reply comment(position, id) and tv_del del(position, id); positions index the list,
 * ids are reply ids.
 */
public class CommentReplyAdapter extends BaseAdapter {

    public interface ItemClickListener {
        void itemClick(int position);

        void like(int position, int id, boolean isLike);

        void del(int position, int id);

        void comment(int position, int id);
    }

    private Context context;
    private List<CommentReplyBean.DataBean.RowsBean> data;
    private ItemClickListener listener;
    /**
     * Null when no user is found, which hides delete and skips the local like count change.
     */
    private String userId;

    public CommentReplyAdapter(Context context, List<CommentReplyBean.DataBean.RowsBean> data, UserInfoBean userInfoBean) {
        this.context = context;
        this.data = data;
        userId = ArticleCommentAdapter.userId(userInfoBean);
    }

    public void setData(List<CommentReplyBean.DataBean.RowsBean> data) {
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
        ArticleCommentAdapter.CommentHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, viewGroup, false);
            holder = new ArticleCommentAdapter.CommentHolder(view);
            view.setTag(holder);
        } else {
            holder = (ArticleCommentAdapter.CommentHolder) view.getTag();
        }
        final CommentReplyBean.DataBean.RowsBean bean = data.get(position);
        // bean.user must be non-null: the avatar, nick and author id are read from it without a
        // check.
        holder.bind(context, bean.user.avatarUrl, bean.user.nickName, bean.content, bean.createTime, bean.like, bean.likeCount);
        // beReplyUser alone decides whether the line shows. Example: nick A with beReplyContent
        // "hi" shows 回复 A：hi. Visibility is set both ways, so reused rows stay correct.
        if (bean.beReplyUser != null) {
            holder.tvBeReply.setText("回复 " + bean.beReplyUser.nickName + "：" + bean.beReplyContent);
            holder.tvBeReply.setVisibility(View.VISIBLE);
        } else {
            holder.tvBeReply.setVisibility(View.GONE);
        }
        // Replies show a fixed label where comments show a reply count.
        holder.tvReply.setText("回复");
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
                // The count changes at once and the like flag stays: the screen flips the flag on
                // success and undoes the count on an error.
                if (userId != null) {
                    // Example: likeCount 2 with like true becomes 1, and with like false becomes
                    // 3.
                    bean.likeCount += bean.like ? -1 : 1;
                    notifyDataSetChanged();
                }
                // bean.like still holds the state from before the tap, because only likeCount was
                // changed above.
                listener.like(position, bean.id, bean.like);
            }
        });
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The reply's own id is passed, so the screen can answer this reply rather
                    // than the comment.
                    listener.comment(position, bean.id);
                }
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
}
