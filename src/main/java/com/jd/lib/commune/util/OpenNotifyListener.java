package com.jd.lib.commune.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;

/**
 * "Open notifications" button of the publish notice: dismisses the dialog, opens the system
 * notification settings of this app and then finishes the activity, as the other buttons do.
 */
final class OpenNotifyListener implements View.OnClickListener {
	final BaseActivity activity;
	final JDDialog dialog;

	OpenNotifyListener(BaseActivity baseActivity, JDDialog dialog) {
		this.activity = baseActivity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
		Intent intent;
		// The app's own notification page exists from API 26; older versions get the app details.
		if (Build.VERSION.SDK_INT >= 26) {
			intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.activity.getPackageName());
		} else {
			intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
		}
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
