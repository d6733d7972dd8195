/*
 * Routes taps on the question detail screen by view id to QuestionDetailAdapter's static handlers
 * or to CommuneDialogs. Reward, follow, write-answer and request-answer taps first disable the
 * view, then post a task that re-enables it 1000 ms later. Several branches read data from view
 * tags set elsewhere and check or cast them to the type they expect.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.Question;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class DetailClickListener implements View.OnClickListener {
    final QuestionDetailAdapter presenter;

    DetailClickListener(QuestionDetailAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        Context context = view.getContext();
        // Reporting needs a Question stored under the lib_commune_object tag key, plus the
        // presenter's productId. Without that Question no dialog opens, but tracking below still
        // runs.
        if (id == R.id.commune_detail_product_report) {
            Object questionTag = view.getTag(R.id.lib_commune_object);
            if (questionTag instanceof Question) {
                CommuneDialogs.reportOrLogin(context, ((Question) questionTag).id, "6", ((Question) questionTag).content, this.presenter.productId);
            }

            Object tag = view.getTag();
            // A missing or non-String plain tag falls back to the generic report event and ends
            // the handler here.
            if (tag == null || !(tag instanceof String)) {
                CommuneMtaTracker.sendCommonEvent(context, "QA_Detail_Report", "QA_Detail");
                return;
            }

            // A String tag is passed through invertFlag and sent as the parameter of the
            // merchant-answer report event.
            String eventParam = CommuneDialogs.invertFlag((String) tag);
            CommuneMtaTracker.sendCommonData(context, "QA_Detail_MerchantAnswerReport", eventParam, "QA_Detail");
        } else if (id == R.id.commune_answer_list_set_best_answer) {
            QuestionDetailAdapter.onSetBestAnswerClick(this.presenter, view);
        } else if (id == R.id.commune_best_answer_reward_iv) {
            // Disable the view for a second to swallow repeated taps
            view.postDelayed(new BestAnswerEnableTask(this, view), 1000L);
            view.setEnabled(false);
            QuestionDetailAdapter.onRewardClick(this.presenter, view, view.getTag());
        } else if (id == R.id.commune_follow_button) {
            // Same one-second lockout as the reward view. The posted task restores the view, since
            // the disable happens right after posting.
            view.postDelayed(new FollowEnableTask(this, view), 1000L);
            view.setEnabled(false);
            Object followTag = view.getTag();
            QuestionDetailAdapter.onFollowClick(this.presenter, view, followTag);
        } else if (id != R.id.commune_answer_list_comment_tv && id != R.id.commune_answer_list_content) {
            if (id == R.id.commune_detail_write_answer_view) {
                view.postDelayed(new WriteAnswerEnableTask(this, view), 1000L);
                view.setEnabled(false);
                QuestionDetailAdapter.onWriteAnswerClick(this.presenter, view);
            } else if (id == R.id.commune_detail_request_answer_view) {
                view.postDelayed(new RequestAnswerEnableTask(this, view), 1000L);
                view.setEnabled(false);
                Object requestTag = view.getTag();
                QuestionDetailAdapter.onRequestAnswerClick(this.presenter, view, requestTag);
            }
        } else {
            QuestionDetailAdapter.openCommentList(this.presenter, view);
        }

    }

}
