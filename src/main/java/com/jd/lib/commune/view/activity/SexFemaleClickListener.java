/*
 * Click handler that sets sex to "1" and submits it straight away as the gender field through the
 * presenter.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class SexFemaleClickListener implements View.OnClickListener {
  final CommuneChangeSexActivity activity;

  SexFemaleClickListener(CommuneChangeSexActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.sex = "1";
    activity.getPresenter().submitUserInfo(activity.userId, "gender", activity.sex);
  }
}
