/*
 * Button handler that passes its action code to the fragment unless the code is 5, then closes the
 * dialog; DialogActionListener handles the opposite case.
 */
package com.jd.lib.commune.view.detail;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogActionInverseListener implements View.OnClickListener
{
	final FriendsRecommendFragment fragment;
	final JDDialog dialog;
	final int action;
	
	DialogActionInverseListener(FriendsRecommendFragment fragment, int action, JDDialog dialog)
	{
		this.fragment = fragment;
		this.action = action;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (action != 5)
		{
			fragment.onDialogAction(action);
		}
		
		dialog.dismiss();
	}
}
