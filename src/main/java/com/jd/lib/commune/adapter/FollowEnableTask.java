/*
 * Re-enables a view when run. DetailClickListener posts it 1000 ms after disabling the follow
 * button.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

final class FollowEnableTask implements Runnable {
    final DetailClickListener listener;
    final View view;

    FollowEnableTask(DetailClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setEnabled(true);
    }
}
