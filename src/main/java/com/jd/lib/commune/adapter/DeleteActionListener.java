/*
 * Runs the popup action for an answer. If type is "1", it passes the answer id and the row's
 * current adapter position to the adapter's listener. Otherwise it starts a report (or login) for
 * the answer and sends an analytics event. In both cases the popup is then dismissed.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;

import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.ReportPopupWindow;

final class DeleteActionListener implements ReportPopupWindow.ReportListener {
    final AnswerMenuClickListener owner;
    final String type;
    final ReportPopupWindow popupWindow;

    DeleteActionListener(AnswerMenuClickListener owner, String type, ReportPopupWindow popupWindow) {
        this.owner = owner;
        this.type = type;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onAction() {
        if (TextUtils.equals("1", type)) {
            // With no listener set, the action is skipped, but the popup is still dismissed below.
            if (owner.owner.listener != null) {
                // The position is read at tap time, so it reflects rows added or removed since
                // binding. It is -1 (NO_POSITION) if the row is gone.
                owner.owner.listener.onItemAction(owner.answer.id, owner.viewHolder.getAdapterPosition());
            }
        } else {
            CommuneDialogs.reportOrLogin(owner.context, owner.answer.id, "1", owner.answer.content, owner.owner.productId);
            CommuneMtaTracker.sendCommonEvent(owner.context, "QA_Detail_Report", "QA_Detail");
        }
        popupWindow.dismiss();
    }
}
