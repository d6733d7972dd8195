/*
 * Posted by ClusterItemClickListener to run one second after a tap; it enables the tapped view
 * again so it accepts clicks.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

final class ClusterItemEnableRunnable implements Runnable
{
	final ClusterItemClickListener parent;
	final View view;

	ClusterItemEnableRunnable(ClusterItemClickListener clusterItemClickListener, View view)
	{
		this.parent = clusterItemClickListener;
		this.view = view;
	}

	@Override
	public final void run()
	{
		view.setEnabled(true);
	}
}
