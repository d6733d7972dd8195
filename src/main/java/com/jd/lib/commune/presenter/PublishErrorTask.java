/*
 * Runnable that, when run, reports the stored publish result's message to the owner's current
 * PublishView as a failure with the flag false.
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.model.entity.PublishResult;
import com.jd.lib.commune.view2.PublishView;

final class PublishErrorTask implements Runnable {

    final CommentPresenter owner;

    final PublishResult result;

    PublishErrorTask(CommentPresenter owner, PublishResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        PublishView ui = owner.getUI();
        ui.onPublishFailed(result.message, false);
    }
}
