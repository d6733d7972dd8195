/*
 * Handles taps on a comment row shown in reply mode. It posts the composer event with no reply,
 * comment or message and a position of -1, then logs the tap with this comment's id.
 */
package com.jd.lib.commune.model.adapter;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.entity.Comment;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import de.greenrobot.event.EventBus;

final class ReplyCommentClickListener implements View.OnClickListener {
	final CommentViewBinder binder;
	final CommuneInfo info;
	final Comment comment;
	final BaseViewHolder holder;
	
	ReplyCommentClickListener(CommentViewBinder binder, CommuneInfo info, Comment comment, BaseViewHolder holder) {
		this.binder = binder;
		this.info = info;
		this.comment = comment;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		final ExtraHolder event = new ExtraHolder("SHOW_COMMUNE_PUBLISH_COMMENT_OR_REPLY");
		final Bundle pojo = new Bundle();
		pojo.putBoolean("type", false);
		// All target fields are null and the position is -1, unlike CommentReplyClickListener,
		// which fills in the comment id, nickname and adapter position.
		pojo.putString("replyId", null);
		pojo.putString("commentId", null);
		pojo.putString("message", null);
		pojo.putInt("position", -1);
		event.setExtras(pojo);
		EventBus.getDefault().post(event);
		// Logged under the reply page name, with the same four-part key as a comment-page click.
		final String key = info.productId + "_" + info.questionId + "_" + info.answerId + "_" + comment.id;
		CommuneMtaTracker.sendCommonData(holder.itemView.getContext(), "QA_Reply_Comment", key, "QA_Reply");
	}
}
