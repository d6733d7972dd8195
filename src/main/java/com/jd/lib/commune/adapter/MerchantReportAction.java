/*
 * Handles the report popup's action for a seller answer. It starts a report or login using the
 * adapter's product id, then sends an analytics event whose value is the answer type passed
 * through CommuneDialogs.invertFlag. Finally it dismisses the popup.
 */
package com.jd.lib.commune.adapter;

import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.ReportPopupWindow;

final class MerchantReportAction implements ReportPopupWindow.ReportListener {
    final MerchantReportClickListener owner;
    final ReportPopupWindow popupWindow;

    MerchantReportAction(MerchantReportClickListener owner, ReportPopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onAction() {
        CommuneDialogs.reportOrLogin(owner.context, owner.answer.id, "1", owner.answer.content, owner.owner.productId);
        CommuneMtaTracker.sendCommonData(owner.context, "QA_Detail_MerchantAnswerReport", CommuneDialogs.invertFlag(owner.answer.type), "QA_Detail");
        popupWindow.dismiss();
    }
}
