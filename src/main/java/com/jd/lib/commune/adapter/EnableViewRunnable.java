/*
 * Sets the stored view back to enabled when run, whatever its state was; it touches nothing else.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

final class EnableViewRunnable implements Runnable {
    final CategoryClickListener parent;
    final View view;

    EnableViewRunnable(final CategoryClickListener parent, final View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setEnabled(true);
    }
}
