/*
 * Shows one article comment with its replies: the comment passed in the intent fills the header,
 * replies are loaded page by page from the reply endpoint into a pull-to-refresh list, and the
 * bottom box sends a new reply. The field page is shared by the refresh and load-more listeners
 * and the fetch callback. data is the list handed to the adapter, and the like, delete and send
 * callbacks change it in place by position, then notify the adapter. A 401 or 403 status, in the
 * body or in the HTTP response, leads to goLoginI. beReplyId, set by tapping a reply, picks which
 * reply a new one answers.
 */
package com.talneria.onemore.Ui.artical;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.talneria.onemore.Adapter.CommentReplyAdapter;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.ArticleCommentListBean;
import com.talneria.onemore.Bean.CommentReplyBean;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Bean.ReplyCommentSendBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.DelDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideUtil;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.Utils.TimeUtil;
import com.talneria.onemore.Widget.CircleImageView;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Clicks on the header like button and on the send button reach onClick through the
 * View.OnClickListener it implements.
 */
public class CommentActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_like)
    TextView ivLike;
    @BindView(R.id.ll)
    RelativeLayout ll;
    @BindView(R.id.tv_pingluan)
    EditText tvPingluan;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.mXListView)
    XListView mXListView;
    /**
     * drawable1 is the not-liked icon (R.mipmap.like) and drawable2 the liked icon. Both get
     * bounds in initView before any setCompoundDrawables call uses them.
     */
    private Drawable drawable1;
    private Drawable drawable2;
    /**
     * Header comment taken from the intent. like() changes its likeCount and like flag locally.
     */
    private ArticleCommentListBean.DataBean.RowsBean comment;
    private CommentReplyAdapter commentReplyAdapter;
    /**
     * Stays null until a page load or a sent reply sets it. Positions from the adapter callbacks
     * are used as indexes into this list.
     */
    private List<CommentReplyBean.DataBean.RowsBean> data;
    /**
     * Trimmed text of the input box, set in onClick and read by sendComment.
     */
    private String content;
    /**
     * 1-based number of the last page requested; refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Id of the reply being answered. The default 0 means none, because sendComment only sends it
     * when above 0; it is not cleared after a send, so later sends answer the same reply.
     */
    private int beReplyId;

    @Override
    protected int getContentView() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The activity must be started with a "comment" extra, since its fields are read below
        // without a null check.
        comment = (ArticleCommentListBean.DataBean.RowsBean) getIntent().getSerializableExtra("comment");
        // The title starts from the comment's replyCount and is replaced by the loaded list size
        // after each successful page.
        setTitle(comment.replyCount + "条评论");
        // initView runs first because the fetch callback uses commentReplyAdapter, which initView
        // creates.
        initView();
        getData();
    }

    private void getData() {
        // GET with commentId and page as query parameters, tagged with this activity like every
        // request here.
        GetRequest<CommentReplyBean> request = OkGo.<CommentReplyBean>get(HttpContant.ARTICLE_REPLY).tag(this);
        request.params("commentId", comment.id);
        request.params("page", page);
        request.execute(new OkgoCallback<CommentReplyBean>(getActivity(), CommentReplyBean.class) {
            @Override
            public void onSuccess(Response<CommentReplyBean> response) {

                // Both indicators are stopped before any check, so the header or footer spinner
                // ends whatever the result.
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                if (response.body() == null) {
                    MyToast.showToast("请求失败");
                    return;
                }
                if (response.body().code == 200) {
                    CommentReplyBean.DataBean pageData = response.body().data;
                    // Refresh swaps in the new list. Load-more appends to the existing one, or
                    // starts it when page 1 has not set data (its load failed).
                    if (page == 1 || data == null) {
                        data = pageData.rows;
                    } else {
                        data.addAll(pageData.rows);
                    }
                    // Counts the loaded replies, e.g. two pages of 10 rows give 20.
                    setTitle(data.size() + "条评论");
                    // An empty page turns off pull-to-load; only onRefresh turns it back on.
                    if (pageData.rows.size() == 0) {
                        mXListView.setPullLoadEnable(false);
                    }
                    commentReplyAdapter.setData(data);
                } else if (response.body().code == 401) {
                    goLoginI();
                } else if (response.body().code == 403) {
                    goLoginI();
                } else {
                    // For any other code the message is shown and a load-more page number is taken
                    // back, e.g. a failed page 3 sets page to 2, so the next pull asks for page 3
                    // again.
                    MyToast.showToast(response.body().message, getActivity());
                    if (page > 1) {
                        page = page - 1;
                    }
                }
            }

            @Override
            public void onError(Response<CommentReplyBean> response) {
                super.onError(response);
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                // Same rollback as a rejected code; page 1 is never lowered.
                if (page > 1) {
                    page = page - 1;
                }
                // The body can be null on a transport error, so a message is shown only when the
                // server sent one.
                if (response.body() != null) {
                    MyToast.showToast(response.body().message, getActivity());
                }
                if (response.code() == 401) {
                    goLoginI();
                } else if (response.code() == 403) {
                    goLoginI();
                }
            }
        });
    }

    private void initView() {
        drawable1 = context.getResources().getDrawable(R.mipmap.like);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is sized
        // to its minimum width and height here.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        drawable2 = context.getResources().getDrawable(R.mipmap.liked);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        GlideUtil.setGlideImg(context,comment.user.avatarUrl, ivUser);
        tvName.setText(comment.user.nickName);
        tvText.setText(comment.content);
        // createTime is a numeric string; Long.parseLong throws NumberFormatException if it is
        // not.
        tvTime.setText(TimeUtil.getDateToString(Long.parseLong(comment.createTime), "MM-dd HH:mm"));
        // Zero likes shows an empty label instead of "0".
        if (comment.likeCount != 0) {
            ivLike.setText("" + comment.likeCount);
        } else {
            ivLike.setText("");
        }
        if (comment.like) {
            ivLike.setCompoundDrawables(drawable2, null, null, null);
        } else {
            ivLike.setCompoundDrawables(drawable1, null, null, null);
        }
        ivLike.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        //刷新上次刷新的时间
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Re-enables load-more in case an empty page turned it off, then reloads from page
                // 1.
                mXListView.setPullLoadEnable(true);
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request, so the callback sees the page it
                // asked for. A failed load takes it back.
                page += 1;
                getData();
            }
        });
        // The adapter starts with no list; setData fills it after the first successful load.
        commentReplyAdapter = new CommentReplyAdapter(this, null, userInfoBean);
        mXListView.setAdapter(commentReplyAdapter);
        commentReplyAdapter.setListener(new CommentReplyAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                CommentReplyBean.DataBean.RowsBean bean = data.get(position);
                // Only switching to a different reply clears the draft and sets a new hint;
                // tapping the same reply again keeps the typed text.
                if (beReplyId != bean.id) {
                    beReplyId = bean.id;
                    tvPingluan.setText("");
                    tvPingluan.setHint("回复" + bean.user.nickName);
                }
                // The box is made focusable and focused first because showSoftInput only opens the
                // keyboard for a focused view.
                tvPingluan.setFocusable(true);
                tvPingluan.setFocusableInTouchMode(true);
                tvPingluan.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(tvPingluan, InputMethodManager.SHOW_FORCED);
            }

            @Override
            public void like(int position, int id, boolean isLike) {
                // Without a logged-in user, opens login instead of sending the request.
                if (userInfoBean == null) {
                    goLogin();
                    return;
                }
                commentLike(position, id, isLike);
            }

            @Override
            public void del(int position, int id) {
                // The delete request is sent only when the dialog reports a confirmed choice.
                DelDialogFragment.show(getSupportFragmentManager(), "确定要删除此条评论么？", new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean confirmed) {
                        if (confirmed) {
                            delComment(position, id);
                        }
                        return true;
                    }
                });
            }

            @Override
            public void comment(int position, int id) {
                // The same as a tap on the row: target, hint and draft change together.
                itemClick(position);
            }
        });
    }

    /**
     * isLike is the reply's current state: true calls cancelLike, false calls like. On success
     * only the like flag at position is flipped; likeCount is not changed there.
     */
    private void commentLike(int position, int id, final boolean isLike) {
        String url;
        if (isLike) {
            url = HttpContant.ARTICLE_REPLY + "/" + id + "/cancelLike";
        } else {
            url = HttpContant.ARTICLE_REPLY + "/" + id + "/like";
        }
        PostRequest<ErrorBean> request = OkGo.<ErrorBean>post(url).tag(this);
        request.execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {
            @Override
            public void onSuccess(Response<ErrorBean> response) {
                if (response.body() == null) {
                    MyToast.showToast("请求失败");
                    return;
                }
                if (response.body().code == 200) {
                    // The flag is set to the opposite of the state the request was made from.
                    CommentReplyBean.DataBean.RowsBean bean = data.get(position);
                    bean.like = !isLike;
                    commentReplyAdapter.notifyDataSetChanged();
                } else if (response.body().code == 401) {
                    goLoginI();
                } else if (response.body().code == 403) {
                    goLoginI();
                } else {
                    MyToast.showToast(response.body().message, getActivity());
                }
            }

            @Override
            public void onError(Response<ErrorBean> response) {
                super.onError(response);
                if (response.body() != null) {
                    MyToast.showToast(response.body().message, getActivity());
                }
                // On error the likeCount at position moves by one according to the current flag:
                // up if liked, down if not.
                CommentReplyBean.DataBean.RowsBean bean = data.get(position);
                if (bean.like) {
                    bean.likeCount++;
                } else {
                    bean.likeCount--;
                }
                commentReplyAdapter.notifyDataSetChanged();
                if (response.code() == 401) {
                    goLoginI();
                } else if (response.code() == 403) {
                    goLoginI();
                }
            }
        });
    }

    private void delComment(final int position, int id) {
        // DELETE on the reply endpoint plus "/" and the id, e.g. id 42 gives ARTICLE_REPLY/42.
        DeleteRequest<ErrorBean> request = OkGo.<ErrorBean>delete(HttpContant.ARTICLE_REPLY + "/" + id).tag(this);
        request.execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {
            @Override
            public void onSuccess(Response<ErrorBean> response) {
                if (response.body() == null) {
                    MyToast.showToast("请求失败");
                    return;
                }
                if (response.body().code == 200) {
                    // Removes by the position given when delete was tapped, then redraws the list.
                    data.remove(position);
                    commentReplyAdapter.notifyDataSetChanged();
                } else if (response.body().code == 401) {
                    goLoginI();
                } else if (response.body().code == 403) {
                    goLoginI();
                } else {
                    MyToast.showToast(response.body().message, getActivity());
                }
            }

            @Override
            public void onError(Response<ErrorBean> response) {
                super.onError(response);
                if (response.body() != null) {
                    MyToast.showToast(response.body().message, getActivity());
                }
                if (response.code() == 401) {
                    goLoginI();
                } else if (response.code() == 403) {
                    goLoginI();
                }
            }
        });
    }

    /**
     * Time label for the refresh header, in the same "MM-dd HH:mm" pattern as the comment time.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The text is trimmed, so whitespace-only input counts as empty and shows the
                // input prompt. The empty check runs before the login check.
                content = tvPingluan.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    MyToast.showToast(getResources().getString(R.string.input_comment));
                    return;
                }
                if (userInfoBean == null) {
                    goLogin();
                    return;
                }
                sendComment();
                break;
            // Liking the header comment also needs a logged-in user.
            case R.id.iv_like:
                if (userInfoBean == null) {
                    goLogin();
                    return;
                }
                like();
                break;
        }
    }

    private void sendComment() {
        //隐藏软键盘
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(tvPingluan.getWindowToken(), 0);
        // The loading dialog shown here is cancelled in both onSuccess and onError.
        dialogLoading.showDialog();
        Map<String, Object> map = new HashMap<>();
        // beReplyId is included only after a reply was tapped; otherwise the body holds just
        // commentId and content, e.g. commentId 7 and content "hi".
        if (beReplyId > 0) {
            map.put("beReplyId", beReplyId);
        }
        map.put("commentId", comment.id);
        map.put("content", content);
        // The map is serialized with Gson and posted as a JSON body.
        PostRequest<ReplyCommentSendBean> request = OkGo.<ReplyCommentSendBean>post(HttpContant.ARTICLE_REPLY).tag(this).upJson(new Gson().toJson(map));
        request.execute(new OkgoCallback<ReplyCommentSendBean>(getActivity(), ReplyCommentSendBean.class) {
            @Override
            public void onSuccess(Response<ReplyCommentSendBean> response) {
                dialogLoading.cancelDialog();
                if (response.body() == null) {
                    MyToast.showToast("请求失败");
                    return;
                }
                if (response.body().code == 200) {
                    ReplyCommentSendBean sendBean = response.body();
                    // The draft is cleared only on success, so a failed send keeps the typed text.
                    tvPingluan.setText("");
                    // The returned reply is appended at the end without reloading; it starts the
                    // list when no page has set one.
                    if (data == null) {
                        data = new ArrayList<>();
                        commentReplyAdapter.setData(data);
                    }
                    // The reply object returned by the server is what gets appended.
                    data.add(sendBean.data);
                    commentReplyAdapter.notifyDataSetChanged();
                } else if (response.body().code == 401) {
                    goLoginI();
                } else if (response.body().code == 403) {
                    goLoginI();
                } else {
                    MyToast.showToast(response.body().message, getActivity());
                }
            }

            @Override
            public void onError(Response<ReplyCommentSendBean> response) {
                super.onError(response);
                dialogLoading.cancelDialog();
                if (response.body() != null) {
                    MyToast.showToast(response.body().message, getActivity());
                }
                if (response.code() == 401) {
                    goLoginI();
                } else if (response.code() == 403) {
                    goLoginI();
                }
            }
        });
    }

    /**
     * Count and icon change before the request, based on the current like flag; the flag itself
     * flips only on success. E.g. 3 likes and not liked shows 4 with the liked icon; success sets
     * like to true, and an error restores 3 with the not-liked icon.
     */
    private void like() {
        String url;
        if (comment.like) {
            comment.likeCount--;
        } else {
            comment.likeCount++;
        }
        // A count of zero or below shows an empty label.
        if (comment.likeCount > 0) {
            ivLike.setText("" + comment.likeCount);
        } else {
            ivLike.setText("");
        }
        if (comment.like) {
            //已点赞，点击取消点赞
            ivLike.setCompoundDrawables(drawable1, null, null, null);
            url = HttpContant.ARTICLE_COMMENT + "/" + comment.id + "/cancelLike";
        } else {
            ivLike.setCompoundDrawables(drawable2, null, null, null);
            url = HttpContant.ARTICLE_COMMENT + "/" + comment.id + "/like";
        }
        PostRequest<ErrorBean> request = OkGo.<ErrorBean>post(url).tag(this);
        request.execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {
            @Override
            public void onSuccess(Response<ErrorBean> response) {
                if (response.body() == null) {
                    MyToast.showToast("请求失败");
                    return;
                }
                if (response.body().code == 200) {
                    // Flipping the flag on success makes it match the icon and count already
                    // shown.
                    if (comment.like) {
                        comment.like = false;
                    } else {
                        comment.like = true;
                    }
                } else if (response.body().code == 401) {
                    goLoginI();
                } else if (response.body().code == 403) {
                    goLoginI();
                } else {
                    MyToast.showToast(response.body().message, getActivity());
                }
            }

            // The icon is restored from the unchanged like flag, and the count is taken back
            // from the change made before the request.
            @Override
            public void onError(Response<ErrorBean> response) {
                super.onError(response);
                if (response.body() != null) {
                    MyToast.showToast(response.body().message, getActivity());
                }
                if (comment.like) {
                    comment.likeCount++;
                } else {
                    comment.likeCount--;
                }
                if (comment.likeCount != 0) {
                    ivLike.setText("" + comment.likeCount);
                } else {
                    ivLike.setText("");
                }
                if (comment.like) {
                    ivLike.setCompoundDrawables(drawable2, null, null, null);
                } else {
                    ivLike.setCompoundDrawables(drawable1, null, null, null);
                }
                if (response.code() == 401) {
                    goLoginI();
                } else if (response.code() == 403) {
                    goLoginI();
                }
            }
        });
    }
}
