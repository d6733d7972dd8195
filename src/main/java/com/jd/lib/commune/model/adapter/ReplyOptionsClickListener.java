/*
 * Handles taps on an inline reply's more button by showing the report/delete popup anchored to
 * that button. The popup's action goes to a DeleteDialogListener, which reads this listener's
 * fields.
 */
package com.jd.lib.commune.model.adapter;

import android.view.Gravity;
import android.view.View;

import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.entity.Reply;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view.ReportPopupWindow;
import com.jd.lib.commune.view.view.ReplyItemView;

final class ReplyOptionsClickListener implements View.OnClickListener {
	final CommentViewBinder binder;
	final ReplyItemView view;
	final Reply reply;
	/**
	 * Adapter position of the comment row, captured by bindReplyItem and forwarded on delete.
	 */
	final int position;
	final CommuneInfo info;
	
	ReplyOptionsClickListener(CommentViewBinder binder, ReplyItemView view, Reply reply, int position, CommuneInfo info) {
		this.binder = binder;
		this.view = view;
		this.reply = reply;
		this.position = position;
		this.info = info;
	}
	
	@Override
	public final void onClick(View v) {
	
		// The reply's delBtn decides which action the popup offers; DeleteDialogListener checks
		// the same value.
		final ReportPopupWindow dialog = new ReportPopupWindow(view.getContext(), reply.delBtn);
		View contentView = dialog.getContentView();
		int[] point = CommuneDialogs.calcPopupPosition(view.moreButton, contentView);
		// The popup is placed at the computed position shifted 30 pixels left, as in
		// CommentOptionsClickListener.
		point[0] = point[0] - 30;
		dialog.showAtLocation(view.moreButton, Gravity.START | Gravity.TOP, point[0], point[1]);
		dialog.setListener(new DeleteDialogListener(this, dialog));
	}
}
