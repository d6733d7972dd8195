/*
 * Closes the report screen when the title bar's back button is clicked, with no save or
 * confirmation step.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.widget.JDCommonTitle;

final class ReportTitleListener implements JDCommonTitle.OnTitleClickListener {
    final CommuneReportActivity activity;

    ReportTitleListener(CommuneReportActivity activity) {
        this.activity = activity;
    }

    public final void onBackClicked(View view) {
        activity.finish();
    }
}
