// Stand-in for jwenfeng PullToRefresh's PullToRefreshLayout (not served by Maven Central): a plain
// frame around one scrolling child that reports a pull past its top or bottom; it draws no header.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {
    private BaseRefreshListener refreshListener;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    /** A pull is a vertical move of at least 48 dp that the child can no longer scroll along. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            if (refreshListener == null || child == null || refreshing || loadingMore
                    || Math.abs(dy) < 48 * getResources().getDisplayMetrics().density) {
                return false;
            }
            if (dy > 0 && !child.canScrollVertically(-1)) {
                refreshing = true;
                refreshListener.refresh();
            } else if (dy < 0 && canLoadMore && !child.canScrollVertically(1)) {
                loadingMore = true;
                refreshListener.loadMore();
            }
        }
        return false;
    }
}
