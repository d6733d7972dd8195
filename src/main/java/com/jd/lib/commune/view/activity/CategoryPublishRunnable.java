/*
 * Runnable that, when run, asks CommuneDialogs to send an auth request for the publish activity,
 * passing the fixed arguments 1 and 0L.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.util.CommuneDialogs;

final class CategoryPublishRunnable implements Runnable {
    final CommuneCategoryPublishActivity activity;

    CategoryPublishRunnable(CommuneCategoryPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommuneDialogs.sendAuthRequest(this.activity.getThisActivity(), 1, 0L);
    }
}
