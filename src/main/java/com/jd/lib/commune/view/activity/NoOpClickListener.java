/*
 * Click handler that deliberately does nothing, so a view can take clicks with no effect.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final CommunePersonHomeActivity activity;

    NoOpClickListener(CommunePersonHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
