/*
 * Submit handler for CommuneReportActivity that sends the report only after a reason has been
 * picked and the network is available.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.R;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;

final class ReportSubmitClickListener implements View.OnClickListener {

    final CommuneReportActivity activity;

    ReportSubmitClickListener(CommuneReportActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // Row clicks set reasonId; while it is still null or empty this shows the hint and returns
        // without any request.
        if (TextUtils.isEmpty(activity.reasonId)) {
            ToastUtils.shortToast(activity, activity.getString(R.string.lib_commune_min_hint));
            return;
        }
        if (NetUtils.isNetworkAvailable()) {
            CommuneReportActivity.submitReport(activity);
        } else {
            ToastUtils.shortToast(activity, activity.getString(R.string.net_error_and_retry));
        }
    }
}
