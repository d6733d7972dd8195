/*
 * On a row click, stores that reason as the activity's reportSource, redraws the list so only that
 * row is checked, and enables the submit view.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class ReportItemClickListener implements View.OnClickListener {
    final String item;
    final ReportAdapter adapter;

    ReportItemClickListener(ReportAdapter reportAdapter, String str) {
        this.adapter = reportAdapter;
        this.item = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.adapter.activity.reportSource = this.item;
        this.adapter.notifyDataSetChanged();
        // Once any reason has been picked, submit stays enabled.
        if (!this.adapter.activity.submitView.isEnabled()) {
            this.adapter.activity.submitView.setEnabled(true);
        }
    }
}
