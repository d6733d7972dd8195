/*
 * Deferred delete action that QAListActionListener hands to the confirm dialog; it passes the
 * three ids and a localized failure message to the presenter's deleteMyAnswer.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.R;
import com.jd.lib.commune.presenter.QAListPresenter;

final class DeleteAnswerTask implements Runnable {
    final QAListActionListener owner;
    final String questionId;
    final String answerId;
    final String commentId;

    DeleteAnswerTask(QAListActionListener owner, String questionId, String answerId, String commentId) {
        this.owner = owner;
        this.questionId = questionId;
        this.answerId = answerId;
        this.commentId = commentId;
    }

    @Override
    public final void run() {
        // The failure text is looked up when the task runs, not when it is built.
        owner.activity.getPresenter().deleteMyAnswer(questionId, answerId, commentId, owner.activity.getResources().getString(R.string.commune_delete_my_answer_failure));
    }
}
