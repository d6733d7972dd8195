/*
 * Runnable that asks the presenter to load the answer count for the activity's product SKU. The
 * SKU is read when the runnable runs, not when it is created.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.presenter.AskQuestionPresenter;

final class PublishLoadRunnable implements Runnable {

    PublishLoadRunnable(CommunePublishActivity publishActivity) {

        this.activity = publishActivity;
    }

    @Override
    public final void run() {

        activity.getPresenter().loadAnswerCount(activity.productSku);
    }


    final CommunePublishActivity activity;
}
