/*
 * Click handler that asks the presenter to load config for the activity's ugcUserId, read when
 * clicked.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.presenter.FriendsRecommendPresenter;

final class FriendsSearchClickListener implements View.OnClickListener {
  final CommuneFriendsActivity activity;

  FriendsSearchClickListener(CommuneFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.getPresenter().loadConfig(activity.ugcUserId);
  }
}
