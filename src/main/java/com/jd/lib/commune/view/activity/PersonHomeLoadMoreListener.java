/*
 * Load-more handler for the person home feed, which requests the next page only when the activity
 * says more data exists.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;

import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.jd.lib.commune.presenter.UserHomePresenter;

final class PersonHomeLoadMoreListener implements LoadMoreListener {
    final CommunePersonHomeActivity activity;

    PersonHomeLoadMoreListener(CommunePersonHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        // Only the exact string "1" continues; null, empty or any other value stops paging. The
        // request uses the selected tab and the current offset.
        if (!TextUtils.isEmpty(activity.hasMore) && TextUtils.equals("1", activity.hasMore)) {
            activity.getPresenter().loadDynamicListPage(activity.ugcUserId, activity.selectedTabId, activity.offset);
        }
    }
}
