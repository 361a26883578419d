// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.1.x), built on androidx
// SwipeRefreshLayout: pulling down calls the refresh listener; reaching the end of the content (or pulling up there)
// calls the load-more listener, while a footer says "Loading…". Holds one content child, as SwipeRefreshLayout does.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private static DefaultRefreshFooterCreator footerCreator;
    private static DefaultRefreshInitializer initializer;

    /** How long the footer says "No more data" after a pull-up at the end. */
    private static final long NO_MORE_DATA_SHOWN_MS = 1000;

    /** Nothing to keep: the visible spinner is SwipeRefreshLayout's own, which looks like the library's header. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer defaultInitializer) {
        initializer = defaultInitializer;
    }

    /** SwipeRefreshLayout's own spinner, its first child; never the content. */
    private final View spinnerView;
    private final int touchSlop;
    private RefreshFooter footer;
    private float footerHeightDp = 60;
    // Written in full: inside this class the simple name means SwipeRefreshLayout.OnRefreshListener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean loadMoreSetByApp;
    private boolean loading;
    private boolean noMoreData;
    private long noMoreDataShownUntil;
    private boolean contentCouldScrollDown = true;
    private float downY;
    private boolean pullUpHandled;

    /** The list whose scrolling is watched directly; the window's scroll notice also covers other content. */
    private RecyclerView watchedList;
    private final RecyclerView.OnScrollListener listScrollWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollWatcher.onScrollChanged();
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = findScrollableContent();
            if (content == null || !content.isShown()) {
                return;
            }
            boolean canScrollDown = content.canScrollVertically(1);
            // Only the moment the content itself is scrolled to its end loads more: not scrolls elsewhere in the
            // window, nor content too short to scroll (that loads more on a pull-up).
            if (contentCouldScrollDown && !canScrollDown && content.canScrollVertically(-1)) {
                tryLoadMore(false);
            }
            contentCouldScrollDown = canScrollDown;
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinnerView = getChildAt(0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
        if (initializer != null) {
            initializer.initialize(context, this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (footer == null && footerCreator != null) {
            setRefreshFooter(footerCreator.createRefreshFooter(getContext(), this));
        }
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = findScrollableContent();
        if (content instanceof RecyclerView && content != watchedList) {
            if (watchedList != null) {
                watchedList.removeOnScrollListener(listScrollWatcher);
            }
            watchedList = (RecyclerView) content;
            watchedList.addOnScrollListener(listScrollWatcher);
        }
    }

    @Override
    public RefreshLayout setHeaderHeight(float heightDp) {
        // Only the pull distance that starts a refresh changes here; SwipeRefreshLayout's spinner
        // keeps its own size, whereas the library's layout also resizes its header view to this
        // height.
        setDistanceToTriggerSync(dp(heightDp));
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float heightDp) {
        footerHeightDp = heightDp;
        invalidate();
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter refreshFooter) {
        footer = refreshFooter;
        if (footer != null) {
            View view = footer.getView();
            if (view.getLayoutParams() == null) {
                // The footer is drawn, not added as a child; a TextView changing its text still needs params.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(footerHeightDp)));
            }
            footer.setNoMoreData(noMoreData);
        }
        invalidate();
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetByApp = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** As in the library, giving a load-more listener turns loading more on unless the app set it itself. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByApp) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public boolean autoRefresh() {
        if (!isEnabled() || isRefreshing() || loading) {
            return false;
        }
        setRefreshing(true);
        // The listener runs once the spinner is up (after attach when called early), as in the library.
        post(new Runnable() {
            @Override
            public void run() {
                if (isRefreshing()) {
                    notifyRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        });
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                loading = false;
                invalidate();
            }
        });
    }

    /** Runs the action now, or after delayed milliseconds when that is positive. */
    private RefreshLayout runAfter(int delayed, Runnable action) {
        if (delayed > 0) {
            postDelayed(action, delayed);
        } else {
            action.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        setNoMoreDataState(true);
        invalidate();
        return this;
    }

    /** A refresh starts the list over, so it may have more data again. */
    private void notifyRefresh() {
        setNoMoreDataState(false);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void setNoMoreDataState(boolean value) {
        noMoreData = value;
        if (footer != null) {
            footer.setNoMoreData(value);
        }
    }

    private void tryLoadMore(boolean byPullUp) {
        if (!enableLoadMore || loadMoreListener == null || loading || isRefreshing()) {
            return;
        }
        if (noMoreData) {
            if (byPullUp) {
                noMoreDataShownUntil = SystemClock.uptimeMillis() + NO_MORE_DATA_SHOWN_MS;
                invalidate();
                postInvalidateDelayed(NO_MORE_DATA_SHOWN_MS);
            }
            return;
        }
        loading = true;
        invalidate();
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullUpHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pullUpHandled && downY - ev.getY() > touchSlop) {
                    pullUpHandled = true;
                    View content = findScrollableContent();
                    if (content == null || !content.canScrollVertically(1)) {
                        tryLoadMore(true);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        boolean showNoMoreData = noMoreData && SystemClock.uptimeMillis() < noMoreDataShownUntil;
        if (footer == null || !(loading || showNoMoreData)) {
            return;
        }
        View view = footer.getView();
        int width = getWidth();
        int height = dp(footerHeightDp);
        if (view.getWidth() != width || view.getHeight() != height) {
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        canvas.save();
        // The footer is painted over the bottom of the content, which stays where it is; the
        // library's layout instead moves the content up to make room for its footer while loading.
        canvas.translate(0, getHeight() - height);
        view.draw(canvas);
        canvas.restore();
    }

    /** The first visible scrolling view inside the content (list, scroll view, web view), else the content itself. */
    private View findScrollableContent() {
        View content = null;
        ArrayDeque<View> queue = new ArrayDeque<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinnerView) {
                if (content == null) {
                    content = child;
                }
                queue.add(child);
            }
        }
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
