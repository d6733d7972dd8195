/*
 * Handles the report submission response for CommuneReportActivity: success saves the report
 * record and shows the success toast, other outcomes show the server message or a retry toast.
 * Every path that toasts then finishes the activity.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.R;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.jdtoast.ToastUtils;

final class ReportSubmitListener implements HttpGroup.OnCommonListener {

    final CommuneReportActivity activity;

    ReportSubmitListener(CommuneReportActivity a) {
        this.activity = a;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // A null response does nothing, leaving the activity open with no toast.
        if (httpResponse != null) {
            JDJSONObject result = httpResponse.getFastJsonObject();
            // Success needs both code and resultCode equal to "0"; with code "0" and another
            // resultCode, a non-empty message is shown, else the retry text.
            if (TextUtils.equals("0", result.optString("code"))) {
                if (TextUtils.equals("0", result.optString("resultCode"))) {
                    CommuneReportActivity.saveReportRecord(activity);
                    ToastUtils.shortToast(activity, activity.getString(R.string.lib_commune_report_submit_toast));
                } else {
                    String msg = result.optString("message");
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.shortToast(activity, msg);
                    } else {
                        ToastUtils.shortToast(activity, R.string.net_error_and_retry);
                    }
                }
                // Runs after both success and a reported failure once code is "0".
                activity.finish();
            } else {
                ToastUtils.shortToast(activity, R.string.net_error_and_retry);
                activity.finish();
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        ToastUtils.shortToast(activity, R.string.net_error_and_retry);
        activity.finish();
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }
}
