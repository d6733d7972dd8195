/*
 * Network callback for ReportActivity's reason list: on a response it appends each string of
 * reportMessageList to the activity's reasons and refreshes. A null response, an absent or empty
 * list, or a request error all fall back to fillDefaultReasons.
 */
package com.jd.lib.commune.view.activity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class ReportReasonListListener implements HttpGroup.OnCommonListener {

    final ReportActivity activity;

    ReportReasonListListener(ReportActivity a) {
        this.activity = a;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null) {
            JDJSONObject result = httpResponse.getFastJsonObject();
            JDJSONArray reasonArray = result.optJSONArray("reportMessageList");
            if (reasonArray != null && reasonArray.size() > 0) {
                for (int i = 0; i < reasonArray.size(); i++) {
                    // Reasons are appended, not replaced, so entries already in the list stay
                    // ahead of the fetched ones.
                    activity.reasons.add(reasonArray.optString(i));
                }
                activity.refreshReasons();
            } else {
                ReportActivity.fillDefaultReasons(activity);
            }
        } else {
            ReportActivity.fillDefaultReasons(activity);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        ReportActivity.fillDefaultReasons(activity);
    }

    /**
     * Nothing is configured before the request starts.
     */
    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }
}
