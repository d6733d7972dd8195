/*
 * Left-button handler of the unfollow confirmation: it asks the FansPresenter to unfollow the
 * stored user, then closes the dialog. FriendsFragment.onResult stored the tapped row beforehand,
 * so the result can update it.
 */
package com.jd.lib.commune.view.detail;

import android.view.View;

import com.jd.lib.commune.presenter.FansPresenter;
import com.weltetia.common.ui.JDDialog;

final class UnfollowConfirmListener implements View.OnClickListener
{
	final FriendsFragment fragment;
	final String userId;
	final JDDialog dialog;
	
	UnfollowConfirmListener(FriendsFragment fragment, String userId, JDDialog dialog)
	{
		this.fragment = fragment;
		this.userId = userId;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		fragment.getPresenter().toggleFollow(userId, "unfollow");
		dialog.dismiss();
	}
}
