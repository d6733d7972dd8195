package com.jd.lib.commune.view.activity;

import android.widget.CompoundButton;

import com.jd.lib.commune.util.CommuneMtaTracker;

/**
 * Each toggle records the "showDynamic" setting and submits it right away.
 */
final class SecretCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final CommuneChangeSecertActivity activity;

  SecretCheckedListener(CommuneChangeSecertActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // secretFlag and privacyValue always hold the same value: "1" when checked, "0" when not.
    if (isChecked) {
      activity.secretFlag = "1";
      activity.privacyValue = "1";
    } else {
      activity.secretFlag = "0";
      activity.privacyValue = "0";
    }
    // Tracking is sent before the submit and carries the new value.
    CommuneMtaTracker.sendCommonData(activity, "QA_PrivacySet_JustMe", activity.privacyValue, "QA_PrivacySet");
    activity.presenter.submitUserInfo(activity.userId, "showDynamic", activity.secretFlag);
  }
}
