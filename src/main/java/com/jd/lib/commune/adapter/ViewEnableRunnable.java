/*
 * Re-enables the view that ProductImageClickListener disabled; the click handler schedules it 1000
 * ms after the tap.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

final class ViewEnableRunnable implements Runnable {
    final ProductImageClickListener parent;
    final View view;

    ViewEnableRunnable(ProductImageClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setEnabled(true);
    }
}
