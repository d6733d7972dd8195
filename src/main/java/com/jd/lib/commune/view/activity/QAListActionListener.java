/*
 * Handles item actions from the Q&A list adapter. Deleting an answer and unfollowing a question
 * first ask for confirmation through showConfirmDialog, which is given a deferred task. Tapping a
 * question, or an answer's like, opens a detail screen or a comment-list screen with the ids as
 * extras.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;

import com.jd.lib.commune.adapter.MyCenterAdapter;

final class QAListActionListener implements MyCenterAdapter.ActionListener {
    final CommuneQAListActivity activity;

    QAListActionListener(CommuneQAListActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onAnswerDelete(String questionId, String answerId, String commentId) {
        // DeleteAnswerTask runs only through the dialog; the first string is the prompt and the
        // two trailing strings label the dialog buttons.
        activity.showConfirmDialog("\u662f\u5426\u8981\u5220\u9664\u8fd9\u6761\u5185\u5bb9\uff1f", new DeleteAnswerTask(this, questionId, answerId, commentId), "\u53d6\u6d88", "\u5220\u9664");
    }

    @Override
    public final void onFollowClick(String questionId) {
        activity.showConfirmDialog("\u662f\u5426\u8981\u53d6\u6d88\u5173\u6ce8\u8fd9\u6761\u5185\u5bb9\uff1f", new UnfollowTask(this, questionId), "\u53d6\u6d88", "\u53d6\u6d88\u5173\u6ce8");
    }

    @Override
    public final void onQuestionClick(String questionId, String productSku) {
        Intent intent = new Intent(activity, CommuneDetailActivity.class);
        intent.putExtra("questionID", questionId);
        intent.putExtra("productSku", productSku);
        activity.startActivity(intent);
    }

    @Override
    public final void onAnswerLike(String questionId, String productSku, String answerId) {
        // A like opens the comment list for that answer; no like request is sent here.
        Intent intent = new Intent(activity, CommuneCommentListActivity.class);
        intent.putExtra("questionID", questionId);
        intent.putExtra("answerId", answerId);
        intent.putExtra("productSku", productSku);
        activity.startActivity(intent);
    }
}
