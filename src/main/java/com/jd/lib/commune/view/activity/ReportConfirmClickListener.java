/*
 * Confirm handler for ReportActivity that checks a reason source was chosen and the network is up,
 * then saves the report record, toasts and closes.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.R;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;

final class ReportConfirmClickListener implements View.OnClickListener {

    final ReportActivity activity;

    ReportConfirmClickListener(ReportActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // A null or empty reportSource stops here with a hint toast, keeping the screen open.
        if (TextUtils.isEmpty(activity.reportSource)) {
            ToastUtils.shortToast(activity, activity.getString(R.string.lib_commune_min_hint));
            return;
        }
        if (NetUtils.isNetworkAvailable()) {
            ReportActivity.saveReportRecord(activity);
            ToastUtils.shortToast(activity, activity.getString(R.string.lib_commune_report_submit_toast));
            activity.finish();
        } else {
            // When offline, only an error toast is shown and the screen stays open.
            ToastUtils.shortToast(activity, activity.getString(R.string.net_error_and_retry));
        }
    }
}
