/*
 * Handles a pull-to-refresh on the follow list by reloading its first page with cursor "0", using
 * the host activity's id, or the fragment's own id when no such activity is attached.
 */
package com.jd.lib.commune.view.detail;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FollowRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    private final FriendsFollowFragment fragment;

    FollowRefreshListener(FriendsFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // isRefreshing blocks a second request until the fragment's finishRefresh clears it.
        if (!fragment.isRefreshing) {
            fragment.isRefreshing = true;
            if (fragment.activity != null) {
                fragment.getPresenter().loadFirstPage(fragment.activity.ugcUserId, "0");
                // Only in this branch is the host activity also told to refresh.
                fragment.activity.refreshFriends("");
            } else
                fragment.getPresenter().loadFirstPage(fragment.userId(), "0");
        }
    }
}
