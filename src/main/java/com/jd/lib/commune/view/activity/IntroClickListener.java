/*
 * Opens CommuneChangeIntroActivity from the user home settings screen, passing the current intro
 * text and user id as extras, and expects a result back under request code 6.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.view.View;

final class IntroClickListener implements View.OnClickListener {

    final CommuneUserhomeSettingActivity activity;

    IntroClickListener(CommuneUserhomeSettingActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CommuneChangeIntroActivity.class);
        intent.putExtra("summary", activity.intro);
        intent.putExtra("ugcUserId", activity.userId);
        activity.startActivityForResult(intent, 6);
    }
}
