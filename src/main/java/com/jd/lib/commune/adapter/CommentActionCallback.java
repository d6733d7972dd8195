/*
 * Forwards the action callbacks of a bound comment row to the owning adapter's
 * AnswerActionListener, and does nothing when no listener is set. A comment action goes to
 * onReplyClick along with the comment's reply count. A reply action goes to onCommentClick.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;

import com.jd.lib.commune.model.adapter.CommentViewBinder;
import com.jd.lib.commune.model.entity.Comment;

final class CommentActionCallback implements CommentViewBinder.CommentActionListener {

    final CommuneCommentAdapter adapter;
    final Comment comment;

    CommentActionCallback(CommuneCommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public final void onCommentAction(String questionId, int questionPosition) {
        if (adapter.actionListener != null) {
            // A null or empty replyCount is passed on as 0. Any other value must parse as a
            // decimal integer, or Integer.valueOf throws.
            int count = 0;
            if (!TextUtils.isEmpty(comment.replyCount)) {
                count = Integer.valueOf(comment.replyCount);
            }
            adapter.actionListener.onReplyClick(questionId, questionPosition, count);
        }
    }

    @Override
    public final void onReplyAction(String questionId, int position) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onCommentClick(questionId, position);
        }
    }

}
