/*
 * Click handler on the person home page that hands off to the activity's follow state check.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class PersonHomeActionClickListener implements View.OnClickListener {
    final CommunePersonHomeActivity activity;

    PersonHomeActionClickListener(CommunePersonHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkFollowState();
    }
}
