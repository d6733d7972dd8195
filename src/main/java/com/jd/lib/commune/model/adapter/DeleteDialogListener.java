/*
 * Handles the action chosen in the popup that ReplyOptionsClickListener opens for an inline reply:
 * it deletes the reply through the binder's action listener or reports it. It reads the reply,
 * binder, view and info from the parent listener and then dismisses the popup.
 */
package com.jd.lib.commune.model.adapter;

import android.text.TextUtils;

import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view.ReportPopupWindow;

final class DeleteDialogListener implements ReportPopupWindow.ReportListener {
	final ReplyOptionsClickListener parent;
	final ReportPopupWindow dialog;
	
	DeleteDialogListener(ReplyOptionsClickListener parent, ReportPopupWindow dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public final void onAction() {
		// A delBtn of exactly "1" means the popup offered delete; any other value, including null,
		// reports the reply with info type "8".
		if (TextUtils.equals("1", parent.reply.delBtn)) {
			if (parent.binder.actionListener != null) {
				parent.binder.actionListener.onReplyAction(parent.reply.id, parent.position);
			}
		} else {
			CommuneDialogs.reportOrLogin(parent.view.getContext(), parent.reply.id, "8", parent.reply.content, parent.info.productId);
		}
		// Dismissed in both branches, including when there is no action listener.
		dialog.dismiss();
	}
}
