/*
 * Opens the reply screen for the shown question. It flags the detail page for refresh and logs the
 * answer event. The intent carries the tip message, question and category fields, the list-switch
 * flag, the start time and the source type.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;

import com.jd.lib.commune.presenter.QuestionDetailPresenter;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class OpenReplyRunnable implements Runnable {
    final CommuneCategoryDetailActivity activity;

    OpenReplyRunnable(CommuneCategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // needsRefresh is set before the launch, so the detail page is already marked while the
        // reply screen is open.
        this.activity.needsRefresh = true;
        CommuneMtaTracker.sendCommonEvent(this.activity.getThisActivity(), "QA_CategoryDetail_Answer", "QA_CategoryDetail");
        Intent intent = new Intent(this.activity, CommuneReplyActivity.class);
        intent.putExtra("message", this.activity.tipMessage);
        intent.putExtra("questionID", this.activity.questionId);
        intent.putExtra("categoryId", this.activity.categoryId);
        intent.putExtra("categoryName", this.activity.categoryName);
        intent.putExtra("type", this.activity.getPresenter().isWareListSwitchOn());
        intent.putExtra("timeStamp", this.activity.startTime);
        intent.putExtra("sourceType", this.activity.sourceType);
        // sortType is reset to "1" before the reply screen starts.
        this.activity.sortType = "1";
        this.activity.startActivity(intent);
    }
}
