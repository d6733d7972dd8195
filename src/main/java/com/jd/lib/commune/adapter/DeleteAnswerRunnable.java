/*
 * Runs after the delete popup is tapped and asks the ActionListener to delete the answer held in
 * the anchor view's tag.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.entity.MyAnswerEntity;

final class DeleteAnswerRunnable implements Runnable {
    final DeleteAnswerClickListener parent;
    final View view;

    DeleteAnswerRunnable(final DeleteAnswerClickListener parent, final View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void run() {
        // The tag is read when this runs, not at click time; with no listener or a tag of another
        // type nothing happens.
        if (parent.adapter.actionListener != null && view.getTag() instanceof MyAnswerEntity) {
            MyAnswerEntity myAnswerEntity = (MyAnswerEntity) view.getTag();
            String questionId = myAnswerEntity.questionId;
            String id = myAnswerEntity.skuInfo != null ? myAnswerEntity.skuInfo.id : "";
            // Only the first answer's id is used, and it is empty when there are no answers.
            String answerId = (myAnswerEntity.answers == null || myAnswerEntity.answers.size() <= 0) ? "" : myAnswerEntity.answers.get(0).answerId;
            parent.adapter.actionListener.onAnswerDelete(questionId, id, answerId);
        }
    }
}
