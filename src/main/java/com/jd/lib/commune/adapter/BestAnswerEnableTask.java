/*
 * Re-enables a view when run. DetailClickListener posts it 1000 ms after disabling the reward
 * view.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

final class BestAnswerEnableTask implements Runnable {
    final DetailClickListener listener;
    final View view;

    BestAnswerEnableTask(DetailClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setEnabled(true);
    }
}
