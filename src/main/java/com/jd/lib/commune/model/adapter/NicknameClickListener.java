/*
 * Opens the answer author's home page when the nickname is tapped. It first sends the same
 * profile-photo click event, with the same "2_id_user" parameter, that the avatar listener sends.
 */
package com.jd.lib.commune.model.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.JumpHandler;

final class NicknameClickListener implements View.OnClickListener {

    final AnswerViewHolder holder;
    final Answer answer;

    NicknameClickListener(AnswerViewHolder holder, Answer answer) {
        this.holder = holder;
        this.answer = answer;
    }

    @Override
    public final void onClick(View view) {
        // A null or empty author id makes the tap do nothing, with no event and no navigation.
        if (answer.ugcUserId != null && !TextUtils.isEmpty(answer.ugcUserId)) {
            //添加mta统计
            String pageName = "QA_Detail_ProfilePhoto";
            String pageId = "QA_Detail";
            String params = "2_" + answer.id + "_" + answer.ugcUserId;
            CommuneMtaTracker.sendCommonData(holder.context, pageName, params, pageId);

            //跳转用户主页
            JumpHandler.jumpToFriendsHome(holder.context, "CommuneAnswerListViewHolder", answer.ugcUserId);
        }
    }

}
