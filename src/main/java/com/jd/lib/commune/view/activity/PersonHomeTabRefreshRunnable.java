/*
 * Runnable that refreshes the person home page for the tab type it was created with.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;

import com.jd.lib.commune.presenter.UserHomePresenter;

final class PersonHomeTabRefreshRunnable implements Runnable {
    final CommunePersonHomeActivity activity;
    final String tabType;

    PersonHomeTabRefreshRunnable(CommunePersonHomeActivity activity, String tabType) {
        this.activity = activity;
        this.tabType = tabType;
    }

    @Override
    public void run() {
        // "praise" reloads with false and then shows the praise dialog; "fans" and "attention"
        // reload with true; any other value, null included, does nothing.
        if (TextUtils.equals("praise", tabType)) {
            ((UserHomePresenter) activity.presenter).loadUserInfo(activity.ugcUserId, false);

            activity.showPraiseDialog();
        } else if (TextUtils.equals("fans", tabType)) {//关注我的
            ((UserHomePresenter) activity.presenter).loadUserInfo(activity.ugcUserId, true);
        } else if (TextUtils.equals("attention", tabType)) {//我关注的
            ((UserHomePresenter) activity.presenter).loadUserInfo(activity.ugcUserId, true);
        }
    }
}
