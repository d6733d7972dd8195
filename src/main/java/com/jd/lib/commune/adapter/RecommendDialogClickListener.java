/*
 * Shows the adapter's dialog on tap; if the adapter has no dialog, the tap does nothing.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

final class RecommendDialogClickListener implements View.OnClickListener
{
	final FriendsRecommendAdapter adapter;

	RecommendDialogClickListener(FriendsRecommendAdapter friendsRecommendAdapter)
	{
		this.adapter = friendsRecommendAdapter;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.adapter.dialog != null)
		{
			this.adapter.dialog.show();
		}
	}
}
