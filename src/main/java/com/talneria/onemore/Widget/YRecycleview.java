/*
 * Wraps the caller's adapter so that one header row and one footer row, both single TextViews
 * owned by the list, sit around its rows. dispatchTouchEvent sees every touch before normal
 * scrolling. A downward move at the top grows the header by half the finger's travel. Lifting the
 * finger then either holds the header at refreshHeight and calls onRefresh, or closes it. The
 * refreshing and loading flags stop each callback from firing again until the matching complete
 * method clears them. Heights change through the rows' layout params, which exist only once the
 * list has built the rows.
 */
package com.talneria.onemore.Widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A RecyclerView with a pull-to-refresh header row and a load-more footer row around the
 * caller's adapter, which still sees its own positions. Pulling the top down past the header's
 * height calls onRefresh; tapping the footer, or a scroll that stops with it in sight, calls
 * onLoadMore. setReFreshComplete and setloadMoreComplete end them.
 */
public class YRecycleview extends RecyclerView {

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * An inner adapter's view types must not use these two values, because onCreateViewHolder
     * treats a type equal to either one as the header or the footer.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    /**
     * The header switches among the first three texts. The footer switches between HINT_MORE and
     * HINT_LOADING.
     */
    private static final String HINT_PULL = "下拉刷新";
    private static final String HINT_RELEASE = "松开刷新数据";
    private static final String HINT_LOADING = "正在加载...";
    private static final String HINT_MORE = "查看更多";

    private OnRefreshAndLoadMoreListener listener;
    private final TextView header;
    private final TextView footer;
    // how far the header must be pulled open to refresh
    private final int refreshHeight;
    /**
     * Footer height in pixels while load-more is on: 48 dp, which is 96 px at density 2.
     */
    private final int footerHeight;
    /**
     * The header's current open height in pixels, never below 0, where 0 means closed.
     * onCreateViewHolder reads it back when it builds the row.
     */
    private int headerHeight;
    private boolean refreshEnabled = true;
    /**
     * Off until setLoadMoreEnabled(true) is called. Until then the footer is built with height 0,
     * and startLoadMore ignores taps and idle scrolls.
     */
    private boolean loadMoreEnabled;
    /**
     * Set when a callback fires and cleared only by the matching complete method. While it is set,
     * the same callback is not called again.
     */
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means there is no previous point, so dispatchTouchEvent takes the current one and the
     * first move measures 0.
     */
    private float lastY = -1;
    // sign of the last finger move: > 0 down, < 0 up, 0 none
    private float lastMove;

    public YRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes in dp are turned into pixels. At density 2 the refresh threshold is 120 px and the
        // footer is 96 px.
        float density = getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);
        footerHeight = (int) (48 * density);
        header = hintView(context, HINT_PULL);
        footer = hintView(context, HINT_MORE);
        // A tap goes through startLoadMore, so it is ignored while load-more is disabled or a load
        // is already running.
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // a scroll that comes to rest with the footer in sight, unless the finger was pulling down
                if (newState == SCROLL_STATE_IDLE) {
                    if (lastMove <= 0 && !refreshing && footer.getParent() != null) {
                        startLoadMore();
                    }
                    // Cleared so that this gesture's direction does not decide the next idle.
                    lastMove = 0;
                }
            }
        });
    }

    private static TextView hintView(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF999999);
        tv.setTextSize(14);
        tv.setText(text);
        return tv;
    }

    public void setRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setReFreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /**
     * Shows or hides the footer.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // If a load is still running when the footer is shown again, the footer keeps the loading
        // text.
        footer.setText(loading ? HINT_LOADING : HINT_MORE);
        // Height 0 hides the row without removing it, so positions stay the same.
        setRowHeight(footer, enabled ? footerHeight : 0);
    }

    /**
     * Closes the header; does nothing when no refresh is running.
     */
    public void setReFreshComplete() {
        if (refreshing) {
            refreshing = false;
            // Back to the pull text and closed, ready for the next pull.
            header.setText(HINT_PULL);
            setHeaderHeight(0);
        }
    }

    /**
     * Resets the footer; does nothing when no load is running.
     */
    public void setloadMoreComplete() {
        if (loading) {
            loading = false;
            // Only the text changes. The footer keeps its height, so the next tap or idle scroll
            // at the end can load again.
            footer.setText(HINT_MORE);
        }
    }

    private void startLoadMore() {
        if (!loadMoreEnabled || loading) {
            return;
        }
        loading = true;
        footer.setText(HINT_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        // Clamped at 0 because dragging back up can go past closed: 10 px open minus 15 px becomes
        // 0.
        headerHeight = Math.max(0, height);
        setRowHeight(header, headerHeight);
    }

    private static void setRowHeight(View row, int height) {
        // Null until onCreateViewHolder gives the row its params. Before that, a change lives only
        // in the fields, and onCreateViewHolder applies it later.
        if (row.getLayoutParams() != null) {
            row.getLayoutParams().height = height;
            row.requestLayout();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The list sees the wrapper, and null clears the adapter.
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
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
                // A new gesture: measuring starts here and the last direction is forgotten.
                lastY = ev.getRawY();
                lastMove = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates, so the distance does not depend on where the list itself
                // sits.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // An event with no movement keeps the earlier direction for the scroll listener.
                if (dy != 0) {
                    lastMove = dy;
                }
                // at the top: the header row is laid out at the top edge
                boolean atTop = header.getParent() != null && header.getTop() >= getPaddingTop();
                // A closed header opens only on a downward move. Once it is open, it follows the
                // finger both ways.
                if (refreshEnabled && !refreshing && atTop && (headerHeight > 0 || dy > 0)) {
                    // Half the finger's travel, truncated: a 101 px move adds 50. Reaching 120 px
                    // at density 2 therefore takes about 240 px of drag.
                    setHeaderHeight(headerHeight + (int) (dy / 2));
                    header.setText(headerHeight >= refreshHeight ? HINT_RELEASE : HINT_PULL);
                }
                break;
            default:
                // Every other action, including up and cancel, ends the measuring, and the next
                // event starts from its own point.
                lastY = -1;
                if (!refreshing && headerHeight > 0) {
                    // Pulled past the threshold, for example to 150 px, the header settles at
                    // exactly 120 while refreshing. Otherwise, or when refresh was turned off
                    // mid-pull, it closes.
                    if (refreshEnabled && headerHeight >= refreshHeight) {
                        refreshing = true;
                        header.setText(HINT_LOADING);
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
        // The event always goes on to normal handling, so the list still scrolls and rows still
        // get taps.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The caller's adapter between the header row (position 0) and the footer row (last).
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Only the inner adapter's notifyDataSetChanged is passed on, as a full refresh of the
            // wrapper.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The header and footer always count. An empty inner adapter gives 2 rows; 3 items
            // give 5, with the footer at position 4.
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            // Positions shift by one for the header: wrapper position 1 is inner position 0.
            return inner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            // Every header or footer holder wraps the one view held in the field, so text and
            // height set elsewhere show in that row.
            View row = viewType == TYPE_HEADER ? header : footer;
            int height = viewType == TYPE_HEADER ? headerHeight : (loadMoreEnabled ? footerHeight : 0);
            LayoutParams lp;
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // the whole width of the grid
                StaggeredGridLayoutManager.LayoutParams slp =
                        new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                slp.setFullSpan(true);
                lp = slp;
            } else {
                lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            row.setLayoutParams(lp);
            // An empty anonymous subclass, since ViewHolder is abstract.
            return new ViewHolder(row) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The header and footer have nothing to bind, because their content is set on the
            // views directly.
            if (position > 0 && position < getItemCount() - 1) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
