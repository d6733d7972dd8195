/*
 * Handles the action chosen in the popup that CommentOptionsClickListener opens for a comment or
 * standalone reply. It either passes the delete request to the binder's action listener or reports
 * the item and logs the report, then dismisses the popup.
 */
package com.jd.lib.commune.model.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.ReportPopupWindow;

final class ReportDialogListener implements ReportPopupWindow.ReportListener {
	final CommentViewBinder binder;
	final String delBtnFlag;
	/**
	 * 0 for a comment and 1 for a reply, as set by CommentOptionsClickListener.
	 */
	final int type;
	final String id;
	final int position;
	final Context context;
	final String content;
	final String productId;
	final boolean isComment;
	final ReportPopupWindow dialog;
	
	ReportDialogListener(CommentViewBinder binder, String delBtnFlag, int type, String id, int position,
							Context context, String content, String productId, boolean isComment, ReportPopupWindow dialog) {
		this.binder = binder;
		this.delBtnFlag = delBtnFlag;
		this.type = type;
		this.id = id;
		this.position = position;
		this.context = context;
		this.content = content;
		this.productId = productId;
		this.isComment = isComment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onAction() {
		// A delete flag of exactly "1" means the popup offered delete; any other value, including
		// null, reports instead.
		if (TextUtils.equals("1", delBtnFlag)) {
			// With no action listener set, the delete request is dropped but the popup still
			// closes.
			if (binder.actionListener != null) {
				if (type == 0) {
					binder.actionListener.onCommentAction(id, position);
				} else {
					binder.actionListener.onReplyAction(id, position);
				}
			}
		} else {
			// Info type for reporting: "7" for a comment, "8" for a reply; the same "8" is used by
			// DeleteDialogListener.
			final String infoType = type == 0 ? "7" : "8";
			CommuneDialogs.reportOrLogin(context, id, infoType, content, productId);
			// The report event follows the page mode from the button's unkeyed tag, not the item
			// type.
			if (isComment) {
				CommuneMtaTracker.sendCommonEvent(context, "QA_Comment_Report", "QA_Comment");
			} else {
				CommuneMtaTracker.sendCommonEvent(context, "QA_Reply_Report", "QA_Reply");
			}
		}
		// Dismissed on every path, so each popup handles one action.
		dialog.dismiss();
	}
}
