/*
 * Scroll callback for the feed view. Each scroll recomputes the feed's loadingMore flag, and a
 * scroll that settles to idle with that flag set fires the last-item-visible listener. Both events
 * are then passed on to the external scroll listener, if one is set.
 */
package com.jd.lib.commune.ui;

import android.support.v7.widget.RecyclerView;

final class FeedScrollListener extends RecyclerView.OnScrollListener {
    final PullToRefreshLoadMoreFeedRecyclerView feedView;

    FeedScrollListener(PullToRefreshLoadMoreFeedRecyclerView feedView) {
        this.feedView = feedView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);
        if (feedView.lastItemVisibleListener != null && state == RecyclerView.SCROLL_STATE_IDLE && feedView.loadingMore) {
            feedView.lastItemVisibleListener.onLastItemVisible();
        }
        if (feedView.externalScrollListener != null) {
            feedView.externalScrollListener.onScrollStateChanged(recyclerView, state);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int xDist, int yDist) {
        super.onScrolled(recyclerView, xDist, yDist);
        // Recomputed on every scroll, so the idle check above sees the position where scrolling
        // last moved.
        feedView.loadingMore = PullToRefreshLoadMoreFeedRecyclerView.isLastItemVisible(feedView);
        if (feedView.externalScrollListener != null) {
            feedView.externalScrollListener.onScrolled(recyclerView, xDist, yDist);
        }
    }
}
