/*
 * Deferred task that stores false under the comment-bubble preference key, then redraws the
 * adapter row at the stored position; each step is skipped when its target is null.
 */
package com.jd.lib.commune.view.detail;

import android.content.SharedPreferences;

final class CommentBubbleRunnable implements Runnable
{
	final QuestionDetailFragment fragment;
	final SharedPreferences preferences;
	final int position;
	
	CommentBubbleRunnable(QuestionDetailFragment fragment, SharedPreferences preferences, int position)
	{
		this.fragment = fragment;
		this.preferences = preferences;
		this.position = position;
	}
	
	@Override
	public final void run()
	{
		if (preferences != null)
		{
			preferences.edit().putBoolean("COMMUNE_SHOW_COMMENT_BUBBLE_KEY", false).apply();
		}
		if (fragment.adapter != null)
		{
			fragment.adapter.notifyItemChanged(position);
		}
	}
}
