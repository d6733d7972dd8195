/*
 * Runnable that reloads the user info and then acts on the follow state held by the activity.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;

import com.jd.lib.commune.presenter.UserHomePresenter;

final class PersonHomeRefreshRunnable implements Runnable {
    final CommunePersonHomeActivity activity;

    PersonHomeRefreshRunnable(CommunePersonHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((UserHomePresenter) activity.presenter).loadUserInfo(activity.ugcUserId, false);

        // A follow state of "1" or "3" shows the unfollow dialog; any other value, null included,
        // sends a follow request at once.
        if (TextUtils.equals("1", activity.followState) || TextUtils.equals("3", activity.followState)) {
            activity.showUnfollowDialog();
        } else {
            ((UserHomePresenter) activity.presenter).followUser(activity.ugcUserId);
        }
    }
}
