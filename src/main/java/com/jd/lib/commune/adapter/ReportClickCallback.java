/*
 * Carries out the action chosen in the answer popup, then dismisses the popup. A delete goes to
 * the adapter's AnswerActionListener with the question id, answer id and product id. Any other
 * choice starts a report through CommuneDialogs and sends a tracking event.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;

import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.ReportPopupWindow;

final class ReportClickCallback implements ReportPopupWindow.ReportListener {

    final PopMenuClickListener clickListener;

    final String deleteText;
    final Answer answerItem;
    final ReportPopupWindow popupWindow;

    ReportClickCallback(PopMenuClickListener listener, String delete, Answer item, ReportPopupWindow ppw) {
        this.clickListener = listener;
        this.deleteText = delete;
        this.answerItem = item;
        this.popupWindow = ppw;
    }


    @Override
    public final void onAction() {
        // Delete runs only when there is a listener and communeInfo has a non-empty questionId and
        // productId. productId is filled when the question row binds, so before that a delete does
        // nothing.
        if (TextUtils.equals("1", deleteText)) {
            //删除回答
            if (clickListener.adapter.actionListener != null && clickListener.adapter.communeInfo != null
                    && !TextUtils.isEmpty(clickListener.adapter.communeInfo.questionId) && !TextUtils.isEmpty(clickListener.adapter.communeInfo.productId)) {
                clickListener.adapter.actionListener.onDeleteAnswer(clickListener.adapter.communeInfo.questionId
                        , answerItem.id, clickListener.adapter.communeInfo.productId);
            }

        } else {
            //举报
            CommuneDialogs.reportOrLogin(clickListener.adapter.mContext, answerItem.id, "1", answerItem.content, clickListener.adapter.getProductId());
            CommuneMtaTracker.sendCommonEvent(clickListener.adapter.context, "QA_Comment_Report", "QA_Comment");

        }
        // The popup is dismissed on both paths, including when the delete was skipped.
        popupWindow.dismiss();
    }
}
