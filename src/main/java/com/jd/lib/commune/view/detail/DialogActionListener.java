/*
 * Button handler that passes its action code to the fragment only when it is 5, then closes the
 * dialog either way; DialogActionInverseListener covers the other codes.
 */
package com.jd.lib.commune.view.detail;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogActionListener implements View.OnClickListener
{
	final FriendsRecommendFragment fragment;
	final JDDialog dialog;
	final int action;
	
	DialogActionListener(FriendsRecommendFragment fragment, int action, JDDialog dialog)
	{
		this.fragment = fragment;
		this.action = action;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (action == 5)
		{
			fragment.onDialogAction(action);
		}
		
		dialog.dismiss();
	}
}
