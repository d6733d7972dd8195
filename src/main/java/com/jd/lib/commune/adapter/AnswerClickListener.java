/*
 * Handles the answer button on two kinds of row, chosen by the class of the view's tag that
 * UserCenterAdapter.convert sets. A product question goes to CommuneDialogs.sendAuthRequest. A
 * community question opens the answer page through a deep link and marks the adapter's selection.
 * Each tap disables the button for one second and sends a QA_Personal_ToAnswer event, using the
 * adapter position stored under lib_commune_tag_position.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.category.CommunityQuestionInfo;
import com.jd.lib.commune.model.entity.QuestionWithProduct;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.JumpHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class AnswerClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;
    AnswerClickListener(final UserCenterAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onClick(final View v) {
        v.postDelayed(new UserCenterViewEnableRunnable(adapter, v), 1000);
        v.setEnabled(false);
        if (v.getTag() instanceof QuestionWithProduct) {
            final QuestionWithProduct model = (QuestionWithProduct) v.getTag();
            // Stays null when the question has no product, so string concatenation then starts the
            // event value with the text "null".
            String sku = null;
            if (null != model.productInfo) {
                sku = model.productInfo.id;
            }
            final int position = (int) v.getTag(R.id.lib_commune_tag_position);
            CommuneDialogs.sendAuthRequest(adapter.mContext, 0,
                    adapter.userId, model.id, sku, adapter.sourceType, position, model.content);

            final String questionId = model.id;
            // Offset from the first product row bound with a valid position; with sku 100,
            // question q1, position 7 and productBasePosition 5 the value becomes "100_q1_1_2".
            final int relativeOffset = position - adapter.productBasePosition;
            CommuneMtaTracker.sendCommonData(adapter.mContext, "QA_Personal_ToAnswer", sku + "_" + questionId + "_1_" + relativeOffset, "QA_Personal");
        } else if (v.getTag() instanceof CommunityQuestionInfo) {
            final CommunityQuestionInfo question = (CommunityQuestionInfo) v.getTag();
            String encodedTitle = "";
            try {
                // UTF-8 support is required of every Java platform, so the empty fallback title is
                // used only if the checked exception is thrown anyway.
                encodedTitle = URLEncoder.encode(question.questionTitle, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            JumpHandler.jumpToOpenApp(adapter.context, new StringBuilder()
                    .append("openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"jdreactcommon\",\"modulename\":\"JDReactCommunity\",\"appname\":\"JDReactCommunity\",\"ishidden\":true,\"param\":{\"routerIndex\":\"PublishAnswer\",\"questionContent\":\"")
                    .append(encodedTitle).append("\",\"questionId\":\"").append(question.questionId).append("\",\"upAssociatedId\":\"").append(question.upAssociatedId)
                    .append("\"}}").toString());

            // Leaves on the adapter, as public state, which question was opened and that it was
            // opened to be answered.
            adapter.selectedQuestionId = ((CommunityQuestionInfo) v.getTag()).questionId;
            adapter.answering = true;

            final int position = (int) v.getTag(R.id.lib_commune_tag_position);
            final String questionId = question.questionId;
            final int relativeOffset = position - adapter.questionBasePosition;
            // There is no sku here, so the value starts with "_" and carries 0 where the product
            // branch carries 1.
            CommuneMtaTracker.sendCommonData(adapter.mContext, "QA_Personal_ToAnswer", "_" + questionId + "_0_" + relativeOffset, "QA_Personal");
        }
    }
}
