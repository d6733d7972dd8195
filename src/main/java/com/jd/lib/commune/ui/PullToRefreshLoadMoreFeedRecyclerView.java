/*
 * Adds load-more footer handling to the feed list. The constructor registers an internal scroll
 * listener on the inner list. Each footer setter looks up the adapter's last item and changes its
 * state only if that item is currently laid out and is a JDLoadingMoreLayout; otherwise the call
 * does nothing. callLoadMore and isLastItemVisible are static helpers that take the view as an
 * argument.
 */
package com.jd.lib.commune.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.ILoadMore;
import com.handmark.pulltorefresh.library.JDLoadingMoreLayout;
import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;

public class PullToRefreshLoadMoreFeedRecyclerView extends PullToRefreshFeedRecyclerView implements ILoadMore {

    public static final String TAG = PullToRefreshLoadMoreRecyclerView.class.getSimpleName();
    /**
     * Holds the result of the latest footer lookup. Every setter overwrites it, so it is null
     * whenever the footer was not laid out at the time of the call.
     */
    private JDLoadingMoreLayout footerLayout;
    LoadMoreListener loadMoreListener;
    RecyclerView.OnScrollListener externalScrollListener;
    boolean loadingMore;

    private RecyclerView.OnScrollListener internalScrollListener = new FeedScrollListener(this);

    PullToRefreshBase.OnLastItemVisibleListener lastItemVisibleListener = new LastItemVisibleForwarder(this);

    /**
     * Does nothing while no load-more listener is set.
     */
    static void callLoadMore(PullToRefreshLoadMoreFeedRecyclerView view) {
        if (view.loadMoreListener != null) {
            view.loadMoreListener.loadMore();
        }
    }

    /**
     * true when there is no adapter, or when the last visible item is one of the last two
     * and its bottom lies within this view
     */
    static boolean isLastItemVisible(PullToRefreshLoadMoreFeedRecyclerView view) {
        final RecyclerView.Adapter adapter = view.mRefreshableView.getAdapter();
        if (adapter == null) {
            return true;
        }
        // Example with 10 items: lastIndex is 9, so a last visible position of 8 or 9 goes on to
        // the bottom check, while 7 returns false. With an empty adapter, position -1 passes the
        // comparison, but findViewByPosition finds no view and the method returns false.
        int lastIndex = adapter.getItemCount() - 1;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) view.mRefreshableView.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisiblePosition >= lastIndex - 1) {
            final View lastVisibleView = layoutManager.findViewByPosition(lastVisiblePosition);
            if (lastVisibleView != null) {
                return lastVisibleView.getBottom() <= view.getBottom();
            }
        }
        return false;
    }

    public PullToRefreshLoadMoreFeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //listen to the scroll events of the list
        mRefreshableView.addOnScrollListener(internalScrollListener);
    }


    /**
     * Returns null when there is no adapter, the adapter is empty, the last item is not laid out,
     * or that item is not a loading-more layout.
     */
    private JDLoadingMoreLayout getFooterLayout() {
        final RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null) {
            return null;
        }
        int footerLoadingViewIndex = adapter.getItemCount() - 1;
        if (footerLoadingViewIndex < 0) {
            return null;
        }
        final View footerView = ((LinearLayoutManager) mRefreshableView.getLayoutManager()).findViewByPosition(footerLoadingViewIndex);
        if (footerView == null) {
            return null;
        }
        if (!(footerView instanceof JDLoadingMoreLayout)) {
            return null;
        }

        return (JDLoadingMoreLayout) footerView;
    }


    @Override
    public void resetFooter() {
        footerLayout = getFooterLayout();
        if (footerLayout != null) {
            footerLayout.setFootersState(JDLoadingMoreLayout.FooterState.RESET);
        }
    }

    @Override
    public void setLoadingMoreSucceed() {
        footerLayout = getFooterLayout();
        if (footerLayout != null) {
            footerLayout.setFootersState(JDLoadingMoreLayout.FooterState.LOADING_SUCCESS);
        }
    }

    @Override
    public void setLoadingMoreFailed() {
        footerLayout = getFooterLayout();
        if (footerLayout != null) {
            footerLayout.setFootersState(JDLoadingMoreLayout.FooterState.LOADING_FAILED);
        }
    }

    @Override
    public void setReachEnd() {
        footerLayout = getFooterLayout();
        if (footerLayout != null) {
            footerLayout.setFootersState(JDLoadingMoreLayout.FooterState.REACH_END);
            // Skips the scroll while the user is dragging. Otherwise it smooth-scrolls to the last
            // item, the footer now showing the end state.
            if (mRefreshableView.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                final RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
                if (adapter != null) {
                    mRefreshableView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }

            }
        }
    }



    /**
     * The end is reached and the footer is hidden, without scrolling to it.
     */
    public void setReachEndInvisible() {
        footerLayout = getFooterLayout();
        if (footerLayout != null) {
            footerLayout.setFootersState(JDLoadingMoreLayout.FooterState.REACH_END);
            // The footer is hidden with GONE, and nothing in this class makes it visible again.
            footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        // Replaces any earlier listener. Passing null makes callLoadMore do nothing.
        this.loadMoreListener = onLoadMoreListener;
    }

}
