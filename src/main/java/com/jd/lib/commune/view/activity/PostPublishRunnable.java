/*
 * Calls the publish activity's static postDelayedTask, wrapped as a Runnable so the call can be
 * posted.
 */
package com.jd.lib.commune.view.activity;

final class PostPublishRunnable implements Runnable {
    final CommuneCategoryPublishActivity activity;

    PostPublishRunnable(CommuneCategoryPublishActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CommuneCategoryPublishActivity.postDelayedTask(this.activity);
    }
}
