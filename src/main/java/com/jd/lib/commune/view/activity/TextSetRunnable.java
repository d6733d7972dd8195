/*
 * Holds a message and shows it as a publish error on the publish activity when run, so the call
 * can be posted.
 */
package com.jd.lib.commune.view.activity;

final class TextSetRunnable implements Runnable {
    final CommuneCategoryPublishActivity activity;
    final String text;

    TextSetRunnable(CommuneCategoryPublishActivity activity, String str) {
        this.activity = activity;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.showPublishError(this.text);
    }
}
