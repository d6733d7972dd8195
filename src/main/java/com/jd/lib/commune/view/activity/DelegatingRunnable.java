/*
 * Runnable that opens the answer page on the activity reached through its click listener owner.
 */
package com.jd.lib.commune.view.activity;

final class DelegatingRunnable implements Runnable {
    final CategoryLoginClickListener owner;

    DelegatingRunnable(CategoryLoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.openAnswerPage();
    }
}
