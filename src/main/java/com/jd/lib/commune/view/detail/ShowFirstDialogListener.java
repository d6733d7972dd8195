/*
 * Click handler that shows the fragment's contact-phone dialog if one has been built, and does
 * nothing when it is null.
 */
package com.jd.lib.commune.view.detail;

import android.view.View;

final class ShowFirstDialogListener implements View.OnClickListener
{
	final FriendsRecommendFragment fragment;
	
	ShowFirstDialogListener(FriendsRecommendFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (fragment.contactPhoneDialog != null)
		{
			fragment.contactPhoneDialog.show();
		}
	}
}
