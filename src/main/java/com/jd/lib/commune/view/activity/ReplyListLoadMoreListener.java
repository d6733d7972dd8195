/*
 * Requests the next page of replies when the list adapter asks for more, keyed by the screen's
 * question, answer and comment ids.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.presenter.CommuneReplyPresenter;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

final class ReplyListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final CommuneReplyListActivity activity;

    ReplyListLoadMoreListener(CommuneReplyListActivity activity) {
        this.activity = activity;
    }

    public final void onLoadMoreRequested() {
        activity.getPresenter().requestNextPage(activity.questionId, activity.answerId, activity.commentId);
    }
}
