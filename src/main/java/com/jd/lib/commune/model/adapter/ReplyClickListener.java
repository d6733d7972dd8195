/*
 * Handles taps on an inline reply under a comment by posting an EventBus event that opens the
 * composer aimed at that reply, then logs the tap. bindReplyItem attaches it to each
 * ReplyItemView.
 */
package com.jd.lib.commune.model.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.entity.Reply;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.view.ReplyItemView;

import de.greenrobot.event.EventBus;

final class ReplyClickListener implements View.OnClickListener {
	final CommentViewBinder binder;
	final Reply reply;
	final String commentId;
	/**
	 * Adapter position of the comment row that holds this reply, captured at bind time.
	 */
	final int position;
	final CommuneInfo info;
	final ReplyItemView view;
	
	ReplyClickListener(CommentViewBinder binder, Reply reply, String commentId, int position,
						  CommuneInfo info, ReplyItemView view) {
		this.binder = binder;
		this.reply = reply;
		this.commentId = commentId;
		this.position = position;
		this.info = info;
		this.view = view;
	}
	
	@SuppressWarnings("Convert2MethodRef")
	@Override
	public final void onClick(View v) {
		// A reply without an id cannot be answered, so the tap is ignored and nothing is logged.
		if (TextUtils.isEmpty(reply.id)) {
			return;
		}
	
		final ExtraHolder event = new ExtraHolder("SHOW_COMMUNE_PUBLISH_COMMENT_OR_REPLY");
		final Bundle pojo = new Bundle();
		pojo.putBoolean("type", false);
		// The reply and its comment id together target the reply; the author's nickname goes under
		// "message".
		pojo.putString("replyId", reply.id);
		pojo.putString("commentId", commentId);
		pojo.putString("message", reply.userNickName);
		pojo.putInt("position", position);
		event.setExtras(pojo);
		EventBus.getDefault().post(event);
		
		// Key has five parts: product, question, answer, comment and reply ids.
		final String key = info.productId + "_" + info.questionId + "_" + info.answerId  + "_" + commentId + "_" + reply.id;
		CommuneMtaTracker.sendCommonData(view.getContext(), "QA_Comment_Reply", key, "QA_Comment");
	}
}
