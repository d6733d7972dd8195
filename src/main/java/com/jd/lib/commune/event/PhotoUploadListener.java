/*
 * Network callback for a photo upload that reads the response and either posts a success step to
 * the host or reports failure. Every path except success recycles the bitmap. On success this
 * listener is passed to PhotoUploadSuccessRunnable, which reads the owner, bitmap and type from
 * it. Progress and start events are ignored.
 */
package com.jd.lib.commune.event;

import android.graphics.Bitmap;

import com.jd.framework.json.JDJSON;
import com.jd.lib.commune.model.entity.CommuneResult;
import com.jd.lib.commune.model.entity.UploadUserPhotoResult;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class PhotoUploadListener implements HttpGroup.OnAllListener {
    final CommuneDialog owner;
    final Bitmap bitmap;
    final String type;
    final ExceptionReporter reporter;

    PhotoUploadListener(CommuneDialog owner, Bitmap bitmap, String type, ExceptionReporter reporter) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.type = type;
        this.reporter = reporter;
    }

    public final void onProgress(int progress, int total) {
    }

    public final void onError(HttpError error) {
        // Transport errors free the bitmap and then show the failure message for this upload type.
        CommuneDialog.recycleBitmap(bitmap);
        owner.showUploadFailed(type);
    }

    public final void onEnd(HttpResponse response) {
        try {
            CommuneResult uploadUserPhoto = JsonUtil.parseObject(response.getFastJsonObject().toString(), CommuneResult.class);
            // Only a top-level code of "0" goes on. Any other code, or a body that parses to null,
            // is reported without a failure message to the user.
            if (uploadUserPhoto != null && "0".equals(uploadUserPhoto.code)) {
                if (uploadUserPhoto.result != null && uploadUserPhoto.result instanceof JDJSON) {
                    UploadUserPhotoResult uploadUserPhotoResult = JDJSON.toJavaObject((JDJSON) uploadUserPhoto.result, UploadUserPhotoResult.class);
                    // Both the inner resultCode "0" and the outer myself flag "true" are needed.
                    // For example, resultCode "0" with myself "false" still shows failure.
                    if ("0".equals(uploadUserPhotoResult.resultCode) && "true".equals(uploadUserPhoto.myself)) {
                        // Success handling runs later through the host's post, not inside this
                        // callback, so the bitmap is not recycled here: the runnable still reads it.
                        owner.host.post(new PhotoUploadSuccessRunnable(this));
                        return;
                    } else {
                        owner.showUploadFailed(type);
                    }
                } else {
                    owner.showUploadFailed(type);
                }
            } else {
                reporter.reportHttpBusinessException(response);
            }

            // Reached by each non-success path that did not throw.
            CommuneDialog.recycleBitmap(bitmap);
        } catch (Exception e) {
            // Any exception, such as a missing body or a failed conversion, is reported, frees the
            // bitmap and shows failure.
            reporter.reportHttpBusinessException(response);
            CommuneDialog.recycleBitmap(bitmap);
            owner.showUploadFailed(type);
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    public final void onStart() {
    }
}
