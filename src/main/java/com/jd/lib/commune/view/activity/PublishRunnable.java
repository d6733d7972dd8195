/*
 * Runnable wrapper that makes the publish activity request its publish information when run.
 */
package com.jd.lib.commune.view.activity;

final class PublishRunnable implements Runnable {
    final CommuneCategoryPublishActivity activity;

    PublishRunnable(CommuneCategoryPublishActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.requestPublishInfo();
    }
}
