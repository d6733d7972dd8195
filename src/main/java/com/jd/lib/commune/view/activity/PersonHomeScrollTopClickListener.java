/*
 * Back-to-top button that jumps the list to position 0 without animation.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class PersonHomeScrollTopClickListener implements View.OnClickListener {
    final CommunePersonHomeActivity activity;

    PersonHomeScrollTopClickListener(CommunePersonHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.layoutManager.scrollToPosition(0);
    }
}
