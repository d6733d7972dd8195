/*
 * Opens CommuneChangeSexActivity from the user home settings, passing the current sex under the
 * extra key gender plus the user id, and expects a result under request code 5.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.view.View;

final class SexClickListener implements View.OnClickListener {

    final CommuneUserhomeSettingActivity activity;

    SexClickListener(CommuneUserhomeSettingActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CommuneChangeSexActivity.class);
        intent.putExtra("gender", activity.sex);
        intent.putExtra("ugcUserId", activity.userId);
        activity.startActivityForResult(intent, 5);
    }
}
