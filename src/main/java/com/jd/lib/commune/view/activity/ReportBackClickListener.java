/*
 * Title-bar back handler for ReportActivity; a back click only finishes the activity, without
 * submitting anything.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.widget.JDCommonTitle;

final class ReportBackClickListener implements JDCommonTitle.OnTitleClickListener {

    final ReportActivity activity;

    ReportBackClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClicked(View v) {
        activity.finish();
    }
}
