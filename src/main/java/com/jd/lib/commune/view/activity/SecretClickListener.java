/*
 * Opens CommuneChangeSecertActivity from the user home settings, passing the current showDynamic
 * value and user id as extras, and expects a result under request code 3.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.view.View;

final class SecretClickListener implements View.OnClickListener {

    final CommuneUserhomeSettingActivity activity;

    SecretClickListener(CommuneUserhomeSettingActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CommuneChangeSecertActivity.class);
        intent.putExtra("showDynamic", activity.showDynamic);
        intent.putExtra("ugcUserId", activity.userId);
        activity.startActivityForResult(intent, 3);
    }
}
