/*
 * Pull-to-refresh handler for the person home page that hides the top bar and reloads the user
 * info.
 */
package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.commune.presenter.UserHomePresenter;

final class PersonHomeRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final CommunePersonHomeActivity activity;

    PersonHomeRefreshListener(CommunePersonHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // INVISIBLE keeps the bar's layout space, so the page does not shift while the refresh
        // runs.
        activity.topBar.setVisibility(View.INVISIBLE);
        activity.getPresenter().loadUserInfo(activity.ugcUserId, false);
    }
}
