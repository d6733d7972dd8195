/*
 * Pull-to-refresh handler for the reply list: it marks the screen as loading and asks the
 * presenter for the first page for the current question, answer and comment ids.
 */
package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.commune.presenter.CommuneReplyPresenter;

final class ReplyListRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final CommuneReplyListActivity activity;

    ReplyListRefreshListener(CommuneReplyListActivity activityIn) {
        activity = activityIn;
    }

    public final void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.loading = true;
        activity.getPresenter().requestFirstPage(activity.questionId, activity.answerId, activity.commentId);
    }
}
