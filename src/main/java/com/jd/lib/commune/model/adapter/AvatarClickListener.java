/*
 * Opens the answer author's home page when the avatar is tapped. Before that, it sends a click
 * event whose parameter joins "2", the answer id and the author id with underscores.
 */
package com.jd.lib.commune.model.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.JumpHandler;

final class AvatarClickListener implements View.OnClickListener {

    final AnswerViewHolder holder;
    final Answer answer;

    AvatarClickListener(AnswerViewHolder holder, Answer answer) {
        this.holder = holder;
        this.answer = answer;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty author id makes the tap do nothing. For example, answer id 7 and author
        // u1 give the parameter "2_7_u1".
        if (answer.ugcUserId != null && !TextUtils.isEmpty(answer.ugcUserId)) {
            //添加点击事件统计
            String pageId = "QA_Detail";
            String clickName = "QA_Detail_ProfilePhoto";
            String param = "2_" + answer.id + "_" + answer.ugcUserId;
            CommuneMtaTracker.sendCommonData(holder.context, clickName, param, pageId);

            //跳转用户主页
            JumpHandler.jumpToFriendsHome(holder.context, "CommuneAnswerListViewHolder", answer.ugcUserId);
        }
    }

}
