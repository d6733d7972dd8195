package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.R;
import com.jd.lib.commune.presenter.QAListPresenter;

/**
 * Deferred action for the unfollow confirm dialog. It hands the question id and the
 * unsubscribe-failure text to followQuestion.
 */
final class UnfollowTask implements Runnable {
    final QAListActionListener owner;
    final String questionId;

    UnfollowTask(QAListActionListener owner, String questionId) {
        this.owner = owner;
        this.questionId = questionId;
    }

    @Override
    public final void run() {
        owner.activity.getPresenter().followQuestion(questionId, owner.activity.getResources().getString(R.string.commune_quxiao_subscribe_fail));
    }
}
