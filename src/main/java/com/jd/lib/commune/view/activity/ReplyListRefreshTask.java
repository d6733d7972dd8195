/*
 * Posted form of a reply list reload. It sets loading and requests the first page in the same way
 * as ReplyListRefreshListener, then calls sendAuthRequest with 0 and pageStartTime.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.presenter.CommuneReplyPresenter;
import com.jd.lib.commune.util.CommuneDialogs;

final class ReplyListRefreshTask implements Runnable {
    final CommuneReplyListActivity activity;

    ReplyListRefreshTask(CommuneReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loading = true;
        activity.getPresenter().requestFirstPage(activity.questionId, activity.answerId, activity.commentId);
        CommuneDialogs.sendAuthRequest(activity, 0, activity.pageStartTime);
    }
}
