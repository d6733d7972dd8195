/*
 * Runnable that builds the reason adapter for CommuneReportActivity and sets it on the reason
 * grid, so the step can be posted and run later.
 */
package com.jd.lib.commune.view.activity;

import android.widget.BaseAdapter;

final class ReportAdapterSetter implements Runnable {

    final CommuneReportActivity activity;

    ReportAdapterSetter(CommuneReportActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        BaseAdapter adapter = CommuneReportActivity.createReasonAdapter(activity);
        activity.reasonGrid.setAdapter(adapter);
    }
}
