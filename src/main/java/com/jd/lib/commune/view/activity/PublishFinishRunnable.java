/*
 * Runnable wrapper that finishes the publish activity, so that finish() can be posted or scheduled
 * instead of called inline.
 */
package com.jd.lib.commune.view.activity;

final class PublishFinishRunnable implements Runnable {


    PublishFinishRunnable(CommunePublishActivity publishActivity) {

        this.activity = publishActivity;
    }

    @Override
    public final void run() {

        activity.finish();
    }

    final CommunePublishActivity activity;
}
