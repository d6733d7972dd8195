/*
 * Close button handler on the person home page that finishes the activity.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class PersonHomeCloseClickListener implements View.OnClickListener {
    final CommunePersonHomeActivity activity;

    PersonHomeCloseClickListener(CommunePersonHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
