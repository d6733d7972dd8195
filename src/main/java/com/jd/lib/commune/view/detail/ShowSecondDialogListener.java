/*
 * Click handler that shows the fragment's Weibo dialog if one exists; a null dialog makes the
 * click do nothing.
 */
package com.jd.lib.commune.view.detail;

import android.view.View;

final class ShowSecondDialogListener implements View.OnClickListener
{
	final FriendsRecommendFragment fragment;
	
	ShowSecondDialogListener(FriendsRecommendFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (fragment.openWeiboDialog != null)
		{
			fragment.openWeiboDialog.show();
		}
	}
}
