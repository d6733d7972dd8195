/*
 * Builds the HttpSetting that the package's requests start from: the client.action URL, the host,
 * and a communeVersionCode JSON parameter. The version code is looked up from the bundle config
 * once and kept in a static field for later calls.
 */
package com.jd.lib.commune.util;

import android.text.TextUtils;

import com.weltetia.jdsdk.auraSetting.AuraBundleConfig;
import com.weltetia.jdsdk.auraSetting.AuraBundleInfos;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class CommuneHttpSettingFactory {
	private static final Boolean useHostConfig;
	private static String cachedVersionCode;

	private static String getBaseUrl() {
		// The static block fixes useHostConfig to true, so the host comes from HostConfig's
		// "api_host" entry and the literal fallback is not reached.
		return useHostConfig.booleanValue()
				? ("https://" + HostConfig.getInstance().getHost("api_host"))
				: "https://api.m.jd.com";
	}

	static {
		useHostConfig = Boolean.valueOf(true);
		cachedVersionCode = null;
	}

	public static HttpSetting create() {
		HttpSetting setting = new HttpSetting();
		setting.setUrl(getBaseUrl() + "/client.action");
		setting.setHost(getBaseUrl());
		// The lookup result is stored as text, so later calls reuse it unless it came back empty.
		if (TextUtils.isEmpty(cachedVersionCode)) {
			cachedVersionCode = String.valueOf(AuraBundleConfig.getInstance()
					.getBundleVersionCode(AuraBundleInfos.getBundleNameFromBundleId(20)));
		}

		setting.putJsonParam("communeVersionCode", cachedVersionCode);
		return setting;
	}
}
