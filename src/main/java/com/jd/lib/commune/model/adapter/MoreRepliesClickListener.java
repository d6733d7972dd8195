/*
 * Handles the "more replies" tip under a collapsed comment. If the server reply count is above the
 * limit, it opens CommuneReplyListActivity for the full list; otherwise it adds the loaded replies
 * beyond the first two into the inline layout and marks the comment as opened. The click is logged
 * either way.
 */
package com.jd.lib.commune.model.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.commune.model.entity.Comment;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.entity.Reply;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommuneReplyListActivity;
import com.jd.lib.commune.view.view.ReplyItemView;
import com.weltetia.app.util.image.JDDisplayImageOptions;

import java.util.ArrayList;

final class MoreRepliesClickListener implements View.OnClickListener {
	final CommentViewBinder binder;
	final Comment comment;
	/**
	 * Holds bindComment's positionAdapter: the upper limit for inline expansion.
	 */
	final int position;
	final LinearLayout layout;
	final CommuneInfo info;
	final int commentPosition;
	/**
	 * Holds bindComment's position argument, passed to the reply list screen.
	 */
	final int detailPosition;
	/**
	 * Size of the loaded reply list when the row was bound, which can differ from
	 * comment.getReplyCount().
	 */
	final int totalReplies;
	final ArrayList replies;
	final JDDisplayImageOptions options;
	final TextView moreView;
	
	MoreRepliesClickListener(CommentViewBinder binder, Comment comment, int position, LinearLayout layout, CommuneInfo info, int commentPosition, int detailPosition, int totalReplies, ArrayList replies, JDDisplayImageOptions options, TextView moreView) {
		this.binder = binder;
		this.comment = comment;
		this.position = position;
		this.layout = layout;
		this.info = info;
		this.commentPosition = commentPosition;
		this.detailPosition = detailPosition;
		this.totalReplies = totalReplies;
		this.replies = replies;
		this.options = options;
		this.moreView = moreView;
	}
	
	@Override
	public final void onClick(View v) {
		int count = comment.getReplyCount();
		// A limit of 0 or less falls back to 6.
		int max = position > 0 ? position : 6;
		// Example: with a limit of 6, a count of 8 opens the reply list screen and a count of 4
		// expands inline. The check uses the server count, not the loaded list size.
		if (count > max) {
			Intent intent = new Intent(layout.getContext(), CommuneReplyListActivity.class);
			intent.putExtra("questionID", info.questionId);
			intent.putExtra("answerId", info.answerId);
			intent.putExtra("commentId", comment.id);
			intent.putExtra("commentPosition", commentPosition);
			intent.putExtra("positionOfDetailAdpater", detailPosition);
			layout.getContext().startActivity(intent);
		} else {
			// Starts at index 2 because bindComment already shows the first two replies while
			// collapsed.
			for (int i = 2; i < totalReplies; i++) {
				ReplyItemView replyItemView = new ReplyItemView(layout.getContext());
				layout.addView(replyItemView);
				Reply moreReply = (Reply) replies.get(i);
				binder.bindReplyItem(replyItemView, moreReply, comment.id, info, options, commentPosition);
			}
			CommuneDialogs.hideView(moreView);
			// Once isOpened is set, a later bindComment shows every loaded reply and hides the
			// tip.
			comment.isOpened = true;
		}
		final String key = info.productId + "_" + info.questionId + "_" + info.answerId + "_" + comment.id;
		CommuneMtaTracker.sendCommonData(moreView.getContext(), "QA_Comment_MoreReply", key, "QA_Comment");
	}
}
