/*
 * Asks for an answer to become the question's best answer by posting a
 * COMMUNE_ANSWER_REQUEST_SET_BEST_ANSWER event on the default EventBus.
 */
package com.jd.lib.commune.adapter;

import android.os.Bundle;

import com.jd.lib.commune.event.ExtraHolder;

import de.greenrobot.event.EventBus;

final class BestAnswerTask implements Runnable {
    final QuestionDetailAdapter presenter;
    final String answerId;

    BestAnswerTask(QuestionDetailAdapter presenter, String answerId) {
        this.presenter = presenter;
        this.answerId = answerId;
    }

    @Override
    public final void run() {
        // Marks a best-answer request as in flight on the shared adapter before the event is
        // posted.
        this.presenter.bestPending = true;
        // The event is keyed by the adapter's question id, and the answer id travels in the
        // extras.
        ExtraHolder event = new ExtraHolder("COMMUNE_ANSWER_REQUEST_SET_BEST_ANSWER", this.presenter.info.questionId);
        Bundle extras = new Bundle();
        extras.putString("answerId", this.answerId);
        event.setExtras(extras);
        EventBus.getDefault().post(event);
    }
}
