/*
 * Receives the outcome of a publish request from the category publish screen. On end, it hands the
 * response and the submitted content to PublishResponseRunnable through the activity's post. On
 * error, it marks resultCode "1" and shows a failure toast. Both paths clear isPublishing.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.R;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.jdtoast.ToastUtils;

final class PublishHttpListener implements HttpGroup.OnAllListener {
    final CommuneCategoryPublishActivity activity;
    final String content;

    PublishHttpListener(CommuneCategoryPublishActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    public final void onStart() {
    }

    public final void onEnd(HttpResponse response) {
        // isPublishing is cleared right after posting, so it can be false before the posted
        // runnable has run.
        this.activity.post(new PublishResponseRunnable(this, response));
        this.activity.isPublishing = false;
    }

    public final void onProgress(int max, int progress) {
    }

    public final void onError(HttpError error) {
        this.activity.isPublishing = false;
        this.activity.resultCode = "1";
        ToastUtils.shortToast(this.activity, R.string.commune_publish_failure);
    }
}
