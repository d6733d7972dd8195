/*
 * Network callback for CommuneReportActivity's reason list: it parses the response JSON into a
 * ReportResonListEntity, takes the bean list under reasonKey in reasonMap, and replaces the
 * activity's reasons with it before refreshing. A null response, a null parse result, no list for
 * the key, an empty list, or a request error each end in loadDefaultReasons.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.ReportResonListEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

import org.json.JSONObject;

final class ReportReasonLoadListener implements HttpGroup.OnCommonListener {

    final CommuneReportActivity activity;
    final String reasonKey;

    ReportReasonLoadListener(CommuneReportActivity a, String key) {
        this.activity = a;
        this.reasonKey = key;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null) {
            JSONObject result = (JSONObject) httpResponse.getJSONObject();
            // The org.json object is turned back into a string so JsonUtil can map it onto the
            // entity class.
            ReportResonListEntity entity = JsonUtil.parseObject(result.toString(), ReportResonListEntity.class);
            if (entity != null) {
                List<ReportResonListEntity.Bean> beans = entity.reasonMap.get(reasonKey);
                if (beans != null && beans.size() > 0) {
                    // Clearing before addAll replaces any reasons already held instead of
                    // appending to them.
                    activity.reasons.clear();
                    activity.reasons.addAll(beans);
                    activity.refreshReasonList();
                } else {
                    CommuneReportActivity.loadDefaultReasons(activity);
                }
            } else {
                CommuneReportActivity.loadDefaultReasons(activity);
            }
        } else {
            CommuneReportActivity.loadDefaultReasons(activity);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        CommuneReportActivity.loadDefaultReasons(activity);
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }
}
