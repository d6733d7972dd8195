/*
 * Handles taps on a comment author's avatar: it logs the tap and opens that user's home page
 * through JumpHandler. CommentViewBinder attaches it only when ugcUserId is non-empty.
 */
package com.jd.lib.commune.model.adapter;

import android.view.View;

import com.jd.lib.commune.model.entity.Comment;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.JumpHandler;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

final class ProfilePhotoClickListener implements View.OnClickListener {
	final CommentViewBinder binder;
	final boolean isComment;
	final BaseViewHolder holder;
	final Comment comment;
	
	ProfilePhotoClickListener(CommentViewBinder binder, boolean isComment, BaseViewHolder holder, Comment comment) {
		this.binder = binder;
		this.isComment = isComment;
		this.holder = holder;
		this.comment = comment;
	}
	
	@Override
	public final void onClick(View v) {
		// The event name, the key prefix ("2_" for comment mode, "1_" for reply mode) and the page
		// differ by mode; the ids in the key are the same.
		if (isComment) {
			CommuneMtaTracker.sendCommonData(holder.itemView.getContext(), "QA_Comment_ProfilePhoto", "2_" + comment.id + "_" + comment.ugcUserId, "QA_Comment");
		} else {
			CommuneMtaTracker.sendCommonData(holder.itemView.getContext(), "QA_Reply_ProfilePhoto", "1_"  + comment.id + "_" + comment.ugcUserId, "QA_Reply");
		}
		JumpHandler.jumpToFriendsHome(holder.itemView.getContext(), "CommuneCommentManager", comment.ugcUserId);
	}
}
