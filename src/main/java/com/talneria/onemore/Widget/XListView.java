package com.talneria.onemore.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talneria.onemore.R;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. The header is a ListView header
 * view, so item positions count it (the first row is position 1).
 * Pulling the top down past the header's height calls onRefresh; tapping the footer, or a scroll
 * that stops at the end, calls onLoadMore. stopRefresh and stopLoadMore end them.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final String HINT_PULL = "下拉刷新";
    private static final String HINT_RELEASE = "松开刷新数据";
    private static final String HINT_LOADING = "正在加载...";
    private static final String HINT_MORE = "查看更多";

    private IXListViewListener listener;
    private final View headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footerHint;
    // how far the header must be pulled open to refresh
    private final int refreshHeight;
    private int headerHeight;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    // sign of the last finger move: > 0 down, < 0 up, 0 none
    private float lastMove;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        LayoutInflater inflater = LayoutInflater.from(context);

        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerHint = header.findViewById(R.id.xlistview_header_hint_textview);
        headerTime = header.findViewById(R.id.xlistview_header_time);
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerHint = footer.findViewById(R.id.xlistview_footer_hint_textview);
        footerHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        setPullLoadEnable(false);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    /**
     * Shows or hides the footer; it may be called before or after setAdapter.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            footerHint.setText(loading ? HINT_LOADING : HINT_MORE);
            footerHint.setVisibility(VISIBLE);
        } else {
            footerHint.setVisibility(GONE);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最近更新：" + time);
    }

    /**
     * Closes the header; does nothing when no refresh is running.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerHint.setText(HINT_PULL);
            setHeaderHeight(0);
        }
    }

    /**
     * Resets the footer; does nothing when no load is running.
     */
    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerHint.setText(HINT_MORE);
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footerHint.setText(HINT_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        headerHeight = Math.max(0, height);
        headerContent.getLayoutParams().height = headerHeight;
        headerContent.requestLayout();
    }

    /**
     * Watched here rather than in onTouchEvent, so a drag that starts on a clickable row counts too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                lastMove = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (dy != 0) {
                    lastMove = dy;
                }
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || dy > 0)) {
                    setHeaderHeight(headerHeight + (int) (dy / 2));
                    headerHint.setText(headerHeight >= refreshHeight ? HINT_RELEASE : HINT_PULL);
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && headerHeight > 0) {
                    if (pullRefreshEnable && headerHeight >= refreshHeight) {
                        refreshing = true;
                        headerHint.setText(HINT_LOADING);
                        setHeaderHeight(refreshHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // a scroll that comes to rest with the footer in sight, unless the finger was pulling down
        if (scrollState == SCROLL_STATE_IDLE) {
            if (lastMove <= 0 && !refreshing && getLastVisiblePosition() == getCount() - 1) {
                startLoadMore();
            }
            lastMove = 0;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
