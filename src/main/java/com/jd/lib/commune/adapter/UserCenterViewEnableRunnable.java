/*
 * Re-enables a view one second after a user-center click listener posted this runnable and
 * disabled the view.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

final class UserCenterViewEnableRunnable implements Runnable {
    final UserCenterAdapter adapter;
    final View view;
    UserCenterViewEnableRunnable(final UserCenterAdapter adapter, final View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setEnabled(true);
    }
}
