/*
 * Opens the detail page of a community question row, records it as the adapter's selected
 * question, and sends a QA_Personal_Detail event carrying the row's offset from the first question
 * row.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.category.CommunityQuestionInfo;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.JumpHandler;

final class QuestionClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;
    QuestionClickListener(final UserCenterAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onClick(final View v) {
        v.postDelayed(new UserCenterViewEnableRunnable(adapter,v), 1000);
        v.setEnabled(false);
        if (v.getTag() instanceof CommunityQuestionInfo) {
            final CommunityQuestionInfo question = (CommunityQuestionInfo) v.getTag();
            JumpHandler.jumpToQuestionDetail(adapter.mContext, question.questionId);
            adapter.selectedQuestionId = ((CommunityQuestionInfo) v.getTag()).questionId;
            // This is the same isFlagOn test on myAnswer that convert uses to choose the
            // already-answer label, so answering is true only for rows showing the discuss button.
            if (CommuneDialogs.isFlagOn(question.myAnswer)) {
                adapter.answering = false;
            } else {
                adapter.answering = true;
            }

            final int position = (int) v.getTag(R.id.lib_commune_tag_position);
            final String questionId = question.questionId;
            final int relativeOffset = position - adapter.questionBasePosition;
            // With questionId q1, position 9 and questionBasePosition 6 the value is "0_q1_3".
            CommuneMtaTracker.sendCommonData(adapter.mContext, "QA_Personal_Detail", "0_" + questionId + "_" + relativeOffset, "QA_Personal");
        }
    }
}
