/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
 * It holds one scrolling child: a pull down while the child is at its top calls onRefresh, a
 * pull up at its end calls onLoadMore, and each stays in that state until its finish call.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int pullDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pullDirection(event) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !loading) {
            int direction = pullDirection(event);
            if (direction < 0 && refreshListener != null) {
                refreshing = true;
                refreshListener.onRefresh(this);
            } else if (direction > 0 && loadMoreListener != null) {
                loading = true;
                loadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }

    /** -1 for a pull down at the top, 1 for a pull up at the end, else 0. */
    private int pullDirection(MotionEvent event) {
        float dy = event.getY() - downY;
        if (dy > pullDistance && atEdge(getChildAt(0), -1)) return -1;
        if (dy < -pullDistance && atEdge(getChildAt(0), 1)) return 1;
        return 0;
    }

    /**
     * Whether the content shows its first (direction -1) or last (1) row whole. A RecyclerView is
     * read from its rows, since layout managers that estimate their scroll offset may report one
     * at the top.
     */
    private static boolean atEdge(View content, int direction) {
        if (!(content instanceof RecyclerView)) return content == null || !content.canScrollVertically(direction);
        RecyclerView list = (RecyclerView) content;
        if (list.getChildCount() == 0 || list.getAdapter() == null) return true;
        View edge = list.getChildAt(direction < 0 ? 0 : list.getChildCount() - 1);
        int position = list.getChildAdapterPosition(edge);
        return direction < 0 ? position == 0 && edge.getTop() >= list.getPaddingTop()
                : position == list.getAdapter().getItemCount() - 1 && edge.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
