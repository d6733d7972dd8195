/*
 * Handles taps on the avatar in a standalone reply row: it logs the tap and opens the user's home
 * page. bindReply attaches it only when ugcUserId is non-empty.
 */
package com.jd.lib.commune.model.adapter;

import android.view.View;

import com.jd.lib.commune.model.entity.Reply;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.JumpHandler;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

final class ReplyProfilePhotoClickListener implements View.OnClickListener {
	final CommentViewBinder binder;
	final BaseViewHolder holder;
	final Reply reply;
	
	ReplyProfilePhotoClickListener(CommentViewBinder binder, BaseViewHolder holder, Reply reply) {
		this.binder = binder;
		this.holder = holder;
		this.reply = reply;
	}
	
	@Override
	public final void onClick(View v) {
		// The key is "2_" followed by the reply id and user id, joined by underscores.
		CommuneMtaTracker.sendCommonData(holder.itemView.getContext(), "QA_Reply_ProfilePhoto", "2_"  + reply.id + "_" + reply.ugcUserId, "QA_Reply");
		JumpHandler.jumpToFriendsHome(holder.itemView.getContext(), "CommuneCommentManager", reply.ugcUserId);
	}
}
