/*
 * Callback that RedPointManager.openPersonalCenter hands to the login helper when the user is
 * logged out. It posts RELOAD_PAGER_DATA. When a new reply was flagged, it also hides the red
 * point and re-requests it with the reply flag. It then posts the opening of the personal page
 * with a delay of 1000.
 */
package com.jd.lib.commune.util;

import com.jd.lib.commune.event.ExtraHolder;
import com.weltetia.common.BaseActivity;

final class LoginCallbackRunnable implements Runnable {
	final RedPointManager manager;
	final boolean redPointFlag;
	final BaseActivity activity;
	final String sourceType;

	LoginCallbackRunnable(RedPointManager manager, boolean redPointFlag, BaseActivity activity, String sourceType) {
		this.manager = manager;
		this.redPointFlag = redPointFlag;
		this.activity = activity;
		this.sourceType = sourceType;
	}

	public final void run() {
		CommuneDialogs.getEventBus().post(new ExtraHolder("RELOAD_PAGER_DATA"));
		if (this.redPointFlag) {
			CommuneDialogs.getEventBus().post(new ExtraHolder("HIDE_RED_POINT"));
			this.manager.requestRedPoint(this.activity, true);
		}

		// PersonalPageRunnable reads the activity and sourceType back from this object.
		this.activity.post(new PersonalPageRunnable(this), 1000);
	}
}
