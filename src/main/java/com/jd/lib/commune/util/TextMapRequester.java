/*
 * Fetches the text map for an entry type using the shared request settings, and reports the result
 * through TextMapCallbackListener.
 */
package com.jd.lib.commune.util;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.commune.event.ValueEventListener;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class TextMapRequester {

	public static void requestTextMap(Context context, String entryType, final ValueEventListener callback) {
		// The settings are built before the check, so a null context or an empty entryType still
		// triggers the version-code lookup but sends nothing and never calls back.
		HttpSetting setting = CommuneHttpSettingFactory.create();
		if (context != null && !TextUtils.isEmpty(entryType)) {
			setting.setFunctionId("getTextMap");
			setting.putJsonParam("entryType", entryType);
			setting.setEffect(0);
			setting.setListener(new TextMapCallbackListener(callback));
			// The cast requires the context to implement IMyActivity; any other context throws
			// ClassCastException here.
			HttpGroup httpGroup = (new HttpGroupUtil()).getHttpGroupaAsynPool((IMyActivity) context, null);
			httpGroup.add(setting);
		}
	}
}
