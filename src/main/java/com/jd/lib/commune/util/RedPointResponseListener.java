/*
 * Handles the questionRedpoint response. When the server reports success and unread content, it
 * posts a SHOW_RED_POINT event whose extras carry noticeMsg under "type", the key that
 * showNoticeBubble reads.
 */
package com.jd.lib.commune.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ExtraHolder;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class RedPointResponseListener implements HttpGroup.OnEndListener {
	final RedPointManager manager;

	RedPointResponseListener(RedPointManager manager) {
		this.manager = manager;
	}

	public final void onEnd(HttpResponse httpResponse) {
		if (httpResponse != null) {
			// The fast JSON object is read because requestRedPoint enabled the fast JSON parser; a
			// null response posts nothing.
			JDJSONObject jdJsonResult = httpResponse.getFastJsonObject();
			// Both resultCode "0" and haveUnread "1" are required; any other value, or a missing
			// field read through optString, posts nothing.
			if (TextUtils.equals("0", jdJsonResult.optString("resultCode")) && TextUtils.equals("1", jdJsonResult.optString("haveUnread"))) {
				ExtraHolder holder = new ExtraHolder("SHOW_RED_POINT");
				Bundle extras = new Bundle();
				extras.putString("type", jdJsonResult.optString("noticeMsg"));
				holder.setExtras(extras);
				CommuneDialogs.getEventBus().post(holder);
			}

		}
	}
}
