/*
 * Re-enables a view when run. DetailClickListener posts it 1000 ms after disabling the
 * request-answer view.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

final class RequestAnswerEnableTask implements Runnable {
    final DetailClickListener listener;
    final View view;

    RequestAnswerEnableTask(DetailClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setEnabled(true);
    }
}
