/*
 * Turns the pull-to-refresh library's last-item-visible callback into a call to the feed view's
 * static callLoadMore, passing the feed view it was built with.
 */
package com.jd.lib.commune.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class LastItemVisibleForwarder implements PullToRefreshBase.OnLastItemVisibleListener {
    final PullToRefreshLoadMoreFeedRecyclerView feedView;
    LastItemVisibleForwarder(PullToRefreshLoadMoreFeedRecyclerView feedView) {
        this.feedView = feedView;
    }

    @Override
    public final void onLastItemVisible() {
        PullToRefreshLoadMoreFeedRecyclerView.callLoadMore(feedView);
    }
}
