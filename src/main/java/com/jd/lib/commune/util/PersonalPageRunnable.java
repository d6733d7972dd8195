/*
 * Opens NewCommunePersonalActivity with the source type, taking both the activity and the
 * sourceType from the LoginCallbackRunnable that posted it.
 */
package com.jd.lib.commune.util;

import android.content.Intent;

import com.jd.lib.commune.view.activity.NewCommunePersonalActivity;

final class PersonalPageRunnable implements Runnable {
	final LoginCallbackRunnable loginTask;

	PersonalPageRunnable(LoginCallbackRunnable loginTask) {
		this.loginTask = loginTask;
	}

	public final void run() {
		Intent intent = new Intent(this.loginTask.activity, NewCommunePersonalActivity.class);
		intent.putExtra("sourceType", this.loginTask.sourceType);
		this.loginTask.activity.startActivity(intent);
	}
}
