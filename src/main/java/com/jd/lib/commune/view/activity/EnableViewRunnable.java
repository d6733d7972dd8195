/*
 * Runnable posted by the question click handler that turns the clicked view back on, ending its
 * click lock.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class EnableViewRunnable implements Runnable {
    final ListQuestionClickListener owner;
    final View view;

    EnableViewRunnable(ListQuestionClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setEnabled(true);
    }
}
