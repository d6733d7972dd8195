/*
 * On a tap, sends a tracking event for the reply author's profile photo and then opens that
 * author's friends home page. The event value joins "3_", the reply id and ugcUserId; for example,
 * reply 12 by user u9 gives "3_12_u9".
 */
package com.jd.lib.commune.view.view;

import android.view.View;

import com.jd.lib.commune.model.entity.Reply;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.JumpHandler;

final class ReplyClickListener implements View.OnClickListener {
    final ReplyItemView itemView;
    final Reply reply;

    ReplyClickListener(ReplyItemView itemview, Reply reply) {
        this.itemView = itemview;
        this.reply = reply;
    }

    @Override
    public final void onClick(View v) {
        CommuneMtaTracker.sendCommonData(this.itemView.context, "QA_Comment_ProfilePhoto", "3_" + this.reply.id + "_" + this.reply.ugcUserId, "QA_Comment");
        JumpHandler.jumpToFriendsHome(this.itemView.context, "ReplyItemView", this.reply.ugcUserId);
    }
}
