/*
 * Settings button on the person home page. It tracks the tap and opens the settings screen for
 * this user.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.util.CommuneMtaTracker;

final class PersonHomeSettingClickListener implements View.OnClickListener {
    final CommunePersonHomeActivity activity;

    PersonHomeSettingClickListener(CommunePersonHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommuneMtaTracker.sendCommonEvent(activity, "QA_HomepageOwn_Setting", "QA_HomepageOwn");
        Intent intent = new Intent(activity, CommuneUserhomeSettingActivity.class);
        intent.putExtra("ugcUserId", activity.ugcUserId);
        // Request code 666 lets the activity's result handler tell this settings return apart from
        // other results.
        activity.startActivityForResult(intent, 666);
    }
}
