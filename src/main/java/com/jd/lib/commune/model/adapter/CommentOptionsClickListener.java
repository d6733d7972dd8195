/*
 * Handles taps on the options button of a comment or reply row by opening a report/delete popup
 * next to the button. It reads everything it needs from tags that CommentViewBinder's bindComment
 * and bindReply place on the button, so one instance serves every row. The chosen action is then
 * handled by a ReportDialogListener.
 */
package com.jd.lib.commune.model.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.Comment;
import com.jd.lib.commune.model.entity.Reply;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view.ReportPopupWindow;

final class CommentOptionsClickListener implements View.OnClickListener {
	/**
	 * Back-reference passed on to ReportDialogListener so it can reach the binder's
	 * actionListener.
	 */
	final CommentViewBinder binder;
	
	CommentOptionsClickListener(CommentViewBinder binder) {
		this.binder = binder;
	}
	
	@Override
	public final void onClick(View v) {
		final int[] point;
		final ReportPopupWindow dialog;
		String productId = "";
		final Context context = v.getContext();
		Object tag = v.getTag(R.id.lib_commune_position);
		// The position tag must already be set as an Integer, as bindComment and bindReply do; an
		// untagged view fails this cast.
		final int position = (Integer) tag;
		tag = v.getTag(R.id.lib_commune_product_id);
		if (tag instanceof String) {
			productId = (String) tag;
		}
		// The unkeyed tag holds the isComment flag: bindComment stores its isComment argument
		// here, and bindReply stores false.
		final boolean isComment = (Boolean) v.getTag();
		tag = v.getTag(R.id.lib_commune_object);
		if (tag instanceof Comment) {
			final String delFlag = ((Comment) tag).delBtn;
			final String id = ((Comment) tag).id;
			final String content = ((Comment) tag).content;
			dialog = new ReportPopupWindow(context, delFlag);
			point = CommuneDialogs.calcPopupPosition(v, dialog.getContentView());
			// The computed x is moved 30 pixels left before the popup is shown.
			point[0] = point[0] - 30;
			dialog.showAtLocation(v, Gravity.START | Gravity.TOP, point[0], point[1]);
			// Type 0 marks a Comment; the Reply branch below passes 1, and ReportDialogListener
			// uses this to choose the comment or reply callback.
			dialog.setListener(new ReportDialogListener(binder, delFlag, 0, id, position, context, content, productId, isComment, dialog));
		} else if (tag instanceof Reply) {
			final String delFlag = ((Reply) tag).delBtn;
			final String id = ((Reply) tag).id;
			final String content = ((Reply) tag).content;
			dialog = new ReportPopupWindow(context, delFlag);
			point = CommuneDialogs.calcPopupPosition(v, dialog.getContentView());
			point[0] = point[0] - 30;
			dialog.showAtLocation(v, Gravity.START | Gravity.TOP, point[0], point[1]);
			dialog.setListener(new ReportDialogListener(binder, delFlag, 1, id, position, context, content, productId, isComment, dialog));
		}
	}
}
