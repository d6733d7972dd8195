/*
 * Opens the reply composer for a top-level comment when its clickable area is tapped in comment
 * mode, then logs the click. It does this by posting a SHOW_COMMUNE_PUBLISH_COMMENT_OR_REPLY event
 * on the default EventBus; the comment, holder and CommuneInfo are captured when CommentViewBinder
 * binds the row.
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

final class CommentReplyClickListener implements View.OnClickListener {
	final CommentViewBinder binder;
	final Comment comment;
	final BaseViewHolder holder;
	final CommuneInfo info;
	
	CommentReplyClickListener(CommentViewBinder binder, Comment comment, BaseViewHolder holder,
								 CommuneInfo info) {
		this.binder = binder;
		this.comment = comment;
		this.holder = holder;
		this.info = info;
	}
	
	@Override
	public final void onClick(View v) {
		final ExtraHolder event = new ExtraHolder("SHOW_COMMUNE_PUBLISH_COMMENT_OR_REPLY");
		final Bundle pojo = new Bundle();
		// A null replyId together with a commentId targets the comment itself, not one of its
		// replies.
		pojo.putBoolean("type", false);
		pojo.putString("replyId", null);
		pojo.putString("commentId", comment.id);
		pojo.putString("message", comment.userNickName);
		// The position is read at click time, not bind time, so it follows any moves of the row
		// since binding.
		pojo.putInt("position", holder.getAdapterPosition());
		event.setExtras(pojo);
		EventBus.getDefault().post(event);
		// Tracking key joins product, question, answer and comment ids with underscores, for
		// example "p_q_a_c".
		final String key = info.productId + "_" + info.questionId + "_" + info.answerId + "_" + comment.id;
		CommuneMtaTracker.sendCommonData(holder.itemView.getContext(), "QA_Comment_Comment", key, "QA_Comment");
	}
}
