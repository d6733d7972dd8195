/*
 * Right-button handler of the unfollow confirmation in FriendsFragment; it only closes the dialog,
 * so the follow state stays as it was.
 */
package com.jd.lib.commune.view.detail;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class UnfollowCancelListener implements View.OnClickListener
{
	final FriendsFragment fragment;
	final JDDialog dialog;
	
	UnfollowCancelListener(FriendsFragment fragment, JDDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
