/*
 * Privacy switch handler. It maps the checked state to "1" or "0", stores it in both secretState
 * and extraState, tracks it, and submits it as showDynamic.
 */
package com.jd.lib.commune.view.activity;

import android.widget.CompoundButton;

import com.jd.lib.commune.util.CommuneMtaTracker;

final class SecretCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final CommuneChangeSecertActivity activity;

  SecretCheckedListener(CommuneChangeSecertActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      activity.secretState = "1";
      activity.extraState = "1";
    } else {
      activity.secretState = "0";
      activity.extraState = "0";
    }
    // Tracking reads extraState and the submit reads secretState; after the branch above, both
    // hold the same value.
    CommuneMtaTracker.sendCommonData(activity, "QA_PrivacySet_JustMe", activity.extraState, "QA_PrivacySet");
    activity.getPresenter().submitUserInfo(activity.userId, "showDynamic", activity.secretState);
  }
}
