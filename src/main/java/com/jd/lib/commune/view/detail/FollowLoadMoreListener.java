package com.jd.lib.commune.view.detail;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

final class FollowLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final FriendsFollowFragment fragment;

    FollowLoadMoreListener(FriendsFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends the cursor from the last onFriendsLoaded. The id comes from the host activity when
        // one is attached, otherwise from the fragment's arguments.
        if (fragment.activity != null)
            fragment.getPresenter().loadNextPage(fragment.activity.ugcUserId, fragment.nextCursor);
        else
            fragment.getPresenter().loadNextPage(fragment.userId(), fragment.nextCursor);
    }
}
