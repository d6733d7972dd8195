/*
 * Handles taps on a standalone reply row by posting an EventBus event that opens the composer
 * aimed at that reply, then logs the tap. bindReply attaches it only when the reply has an id.
 */
package com.jd.lib.commune.model.adapter;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.entity.Reply;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import de.greenrobot.event.EventBus;

final class ReplyReplyClickListener implements View.OnClickListener {
	final CommentViewBinder binder;
	final Reply reply;
	final CommuneInfo info;
	final BaseViewHolder holder;
	
	ReplyReplyClickListener(CommentViewBinder binder, Reply reply, CommuneInfo info, BaseViewHolder holder) {
		this.binder = binder;
		this.reply = reply;
		this.info = info;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		final ExtraHolder event = new ExtraHolder("SHOW_COMMUNE_PUBLISH_COMMENT_OR_REPLY");
		final Bundle pojo = new Bundle();
		pojo.putBoolean("type", false);
		pojo.putString("replyId", reply.id);
		// The comment id comes from the shared CommuneInfo, not from the reply, so info.commentId
		// must match the comment that owns this reply.
		pojo.putString("commentId", info.commentId);
		pojo.putString("message", reply.userNickName);
		// The position is always -1 here.
		pojo.putInt("position", -1);
		event.setExtras(pojo);
		EventBus.getDefault().post(event);
		
		// Five-part key with the comment id from info and the reply id.
		final String key = info.productId + "_" + info.questionId + "_" + info.answerId  + "_" + info.commentId + "_" + reply.id;
		CommuneMtaTracker.sendCommonData(holder.itemView.getContext(), "QA_Reply_Reply", key, "QA_Reply");
	}
}
