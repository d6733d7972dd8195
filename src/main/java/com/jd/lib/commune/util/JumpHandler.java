/*
 * Navigation helpers for the module. Web URLs go to the shared web activity through a deep-link
 * bundle. Friend home pages open CommunePersonHomeActivity natively unless a shared-preference
 * switch selects the React page. React pages are reached by building an openapp URI and handing it
 * to jumpToOpenApp. Exceptions are caught and logged rather than thrown to callers.
 */
package com.jd.lib.commune.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.commune.view.activity.CommunePersonHomeActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.jump.OpenAppJumpBuilder;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.SerializableContainer;
import com.weltetia.jdsdk.utils.URLParamMap;

public final class JumpHandler {
	public static void jumpToWebView(Context context, String url) {
		try {
			// A null url throws NullPointerException here, which the catch below absorbs; a blank
			// url does nothing.
			if (!url.trim().isEmpty()) {
				URLParamMap urlInfoMap = new URLParamMap();
				urlInfoMap.put("to", url);
				Bundle params = new Bundle();
				SerializableContainer urlInfoMapContainer = new SerializableContainer();
				urlInfoMapContainer.setMap(urlInfoMap);
				// The map's "to" entry holds the URL, and urlAction is set to the same key "to".
				params.putSerializable("urlParamMap", urlInfoMapContainer);
				params.putString("urlAction", "to");
				DeepLinkCommonHelper.startWebActivity(context, params, true);
			}
		} catch (Exception e) {
			if (Log.E) {
				Log.e("JumpHandler", "jump to webView comes error inJumpHandler");
				e.printStackTrace();
			}
		}
	}

	public static void jumpToFriendsHome(Context context, String sourceType, String ugcUserId) {
		// The switch is the "jumpToCommueRN" preference; only the exact value "1" selects the
		// React page, and a missing key defaults to "0".
		boolean jumpReactCommune = TextUtils.equals(CommonUtil.getJdSharedPreferences().getString("jumpToCommueRN", "0"), "1");
		if (jumpReactCommune) {
			jumpToReactCommune(context, ugcUserId);
		} else {
			try {
				Intent intent = new Intent(context, CommunePersonHomeActivity.class);
				intent.putExtra("ugcUserId", ugcUserId);
				intent.putExtra("sourceType", sourceType);
				context.startActivity(intent);
			} catch (Exception e) {
				// If the native activity cannot be started, the jump falls back to the React page
				// for the same user.
				jumpToReactCommune(context, ugcUserId);
				if (Log.E) {
					Log.e("JumpHandler", "jump to commune friends home pages comes error in JumpHandler");
					e.printStackTrace();
				}
			}
		}
	}

	private static void jumpToReactCommune(Context context, String ugcUserId) {
		StringBuilder appStoreLink = new StringBuilder();
		appStoreLink.append("openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"jdreactcommon\",\"modulename\":\"JDReactCommune\",\"appname\":\"JDReactCommune\",\"ishidden\":true,");
		appStoreLink.append("\"param\":{\"transparentenable\":true,\"ugcUserId\":\"");
		// For user 123 the URI ends with "ugcUserId":"123"}}, which closes both the param object
		// and the outer params object.
		appStoreLink.append(ugcUserId);
		appStoreLink.append("\"}}");
		jumpToOpenApp(context, appStoreLink.toString());

	}


	public static void jumpToQuestionDetail(Context context, String questionId) {
        StringBuilder appStoreLink = new StringBuilder();
        appStoreLink.append("openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"jdreactcommon\",\"modulename\":\"JDReactCommunity\",\"appname\":\"JDReactCommunity\",\"ishidden\":true,");
        // Built the same way as the commune link, but for the JDReactCommunity module, with
        // routerIndex "DetailOfQuestion" and the questionId in the param object.
        appStoreLink.append("\"param\":{\"routerIndex\":\"DetailOfQuestion\",\"questionId\":\"");
        appStoreLink.append(questionId);
        appStoreLink.append("\"}}");
        jumpToOpenApp(context, appStoreLink.toString());

    }
	
	
	public static void jumpToOpenApp(Context context, String appStoreLink) {
		try {
			// Empty links and a null context are ignored without logging.
			if (!TextUtils.isEmpty(appStoreLink) && context != null) {
				OpenAppJumpBuilder jumpBuilder = new OpenAppJumpBuilder.Builder(Uri.parse(appStoreLink)).build();
				jumpBuilder.jump(context);
			}
		} catch (Exception e) {
			if (Log.E) {
				Log.e("JumpHandler", "jumpToOpenApp comes error in JumpHandler");
				e.printStackTrace();
			}
		} catch (NoClassDefFoundError noClassDefFoundError) {
			if (Log.E) {
				Log.e("JumpHandler", "jumpToOpenApp tools error, no tools find JumpHandler");
				noClassDefFoundError.printStackTrace();
			}
		}
	}
}
