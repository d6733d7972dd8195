/*
 * Runnable that builds the reason adapter through ReportActivity.createReasonAdapter and installs
 * it on the activity's grid view when run.
 */
package com.jd.lib.commune.view.activity;

import android.widget.BaseAdapter;

final class ReportAdapterRunnable implements Runnable {

    final ReportActivity activity;

    ReportAdapterRunnable(ReportActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        BaseAdapter adapter = ReportActivity.createReasonAdapter(activity);
        activity.gridView.setAdapter(adapter);
    }
}
