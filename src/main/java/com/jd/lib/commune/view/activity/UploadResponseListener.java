/*
 * Network callback for a user photo upload made from the theme preview screen. Only the end of the
 * request is handled; the error, progress and start callbacks are left empty. The response is
 * parsed into a CommuneResult, and a "0" code whose payload is a JSON object is converted into an
 * upload result. A successful upload returns to the person home screen, and every other outcome
 * shows a toast or goes to the reporter.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;

import com.jd.framework.json.JDJSON;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CommuneResult;
import com.jd.lib.commune.model.entity.UploadUserPhotoResult;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.jdtoast.ToastUtils;

final class UploadResponseListener implements HttpGroup.OnAllListener {
    final CommuneFriendsThemPreviewActivity activity;
    final ExceptionReporter reporter;

    UploadResponseListener(CommuneFriendsThemPreviewActivity activity, ExceptionReporter reporter) {
        this.activity = activity;
        this.reporter = reporter;
    }

    public void onError(HttpError error) {
    }

    public void onProgress(int total, int progress) {
    }

    public void onEnd(HttpResponse response) {
        try {
            CommuneResult communeResult = JsonUtil.parseObject(response.getFastJsonObject().toString(), CommuneResult.class);
            // A null result or any code other than "0" is handed to the reporter with no toast.
            if (communeResult != null && "0".equals(communeResult.code)) {
                if (communeResult.result != null && communeResult.result instanceof JDJSON) {
                    // The payload must be a JDJSON to convert; any other payload falls through to
                    // the generic error toast.
                    UploadUserPhotoResult uploadResult = JDJSON.toJavaObject((JDJSON) communeResult.result, UploadUserPhotoResult.class);
                    if ("0".equals(uploadResult.resultCode)) {
                        Intent intent = new Intent();
                        intent.setClass(activity.getThisActivity(), CommunePersonHomeActivity.class);
                        // CLEAR_TOP with SINGLE_TOP brings an existing person home screen to the
                        // front and closes the screens above it, instead of stacking a new copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                    }
                    // The server message is shown whether or not resultCode was "0".
                    ToastUtils.longToast(activity.getThisActivity(), uploadResult.resultMsg);
                } else {
                    ToastUtils.longToast(activity.getThisActivity(), R.string.commune_follow_error_text);
                }
            } else {
                reporter.reportHttpBusinessException(response);
            }

        } catch (Exception e) {
            // Parse or conversion failures are both reported and shown as the generic error toast.
            reporter.reportHttpBusinessException(response);
            ToastUtils.longToast(activity.getThisActivity(), R.string.commune_follow_error_text);
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    public void onStart() {
    }
}
