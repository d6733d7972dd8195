/*
 * Runs the publish-response handling for PublishHttpListener, using that listener's activity and
 * content.
 */
package com.jd.lib.commune.view.activity;

import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class PublishResponseRunnable implements Runnable {
    final HttpResponse response;
    final PublishHttpListener parent;

    PublishResponseRunnable(PublishHttpListener parent, HttpResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void run() {
        // A null response is dropped without calling handlePublishResponse.
        if(this.response != null) {
            CommuneCategoryPublishActivity.handlePublishResponse(this.parent.activity, this.response, this.parent.content);
        }

    }
}
