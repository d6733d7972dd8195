/*
 * Wraps finishing the publish activity in a Runnable so the finish can be posted or delayed.
 */
package com.jd.lib.commune.view.activity;

final class FinishRunnable implements Runnable {
    final CommuneCategoryPublishActivity activity;

    FinishRunnable(CommuneCategoryPublishActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.finish();
    }
}
