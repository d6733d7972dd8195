/*
 * Adapts a getTextMap response for a ValueEventListener. A response's JSON is parsed into
 * PublishConfig and delivered with "SUCCESS", while a network error delivers "FAILED" with no
 * value.
 */
package com.jd.lib.commune.util;

import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.event.ValueEvent;
import com.jd.lib.commune.event.ValueEventListener;
import com.jd.lib.commune.model.entity.PublishConfig;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class TextMapCallbackListener implements HttpGroup.OnCommonListener {
	final ValueEventListener callback;

	TextMapCallbackListener(ValueEventListener callback) {
		this.callback = callback;
	}

	/**
	 * Nothing needs preparing before the request is sent.
	 */
	public final void onReady(HttpGroup.HttpSettingParams params) {
	}

	public final void onEnd(HttpResponse httpResponse) {
		if (httpResponse != null) {
			// A response without a JSON object passes null to the parser, and the callback still
			// receives SUCCESS with whatever parseObject returns for null.
			String jsonConfig = httpResponse.getJSONObject() == null ? null : httpResponse.getJSONObject().toString();
			PublishConfig result = JsonUtil.parseObject(jsonConfig, PublishConfig.class);
			// The callback is invoked directly, so callers must pass a non-null listener.
			callback.onEvent(new ValueEvent("SUCCESS", result));
		}
	}

	public final void onError(HttpError error) {
		callback.onEvent(new ValueEvent("FAILED"));
	}
}
