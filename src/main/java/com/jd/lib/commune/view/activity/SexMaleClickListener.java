/*
 * Click handler that sets sex to "0" and submits it straight away as the gender field through the
 * presenter.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class SexMaleClickListener implements View.OnClickListener {
  final CommuneChangeSexActivity activity;

  SexMaleClickListener(CommuneChangeSexActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.sex = "0";
    activity.getPresenter().submitUserInfo(activity.userId, "gender", activity.sex);
  }
}
