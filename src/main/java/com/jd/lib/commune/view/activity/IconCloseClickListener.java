/*
 * Close button handler on the icon screen that finishes the activity.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class IconCloseClickListener implements View.OnClickListener {
    final CommuneIconActivity activity;

    IconCloseClickListener(CommuneIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
