/*
 * Handles a tap on an answer author's avatar by sending a tracking event and opening that user's
 * friends home page. CommuneCommentAdapter attaches it only when the answer has a user id.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.JumpHandler;

final class UserPhotoClickListener implements View.OnClickListener{
    final CommuneCommentAdapter adapter;

    final Answer answerBean;

    UserPhotoClickListener(CommuneCommentAdapter adapter, Answer answer) {
        this.adapter = adapter;
        answerBean = answer;
    }

    @Override
    public final void onClick(View v) {
        // The tracking value is "1_" followed by the answer id and the user id joined by an
        // underscore, for example "1_a9_u3".
        CommuneMtaTracker.sendCommonData(adapter.context
                , "QA_Comment_ProfilePhoto"
                , "1_" + answerBean.id + "_" + answerBean.ugcUserId
                , "QA_Comment");
        JumpHandler.jumpToFriendsHome(adapter.context, "CommuneCommentListViewHolder", answerBean.ugcUserId);
    }
}
