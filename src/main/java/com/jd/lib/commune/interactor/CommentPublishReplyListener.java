/*
 * Handles the publish-reply response. The parsed publish result is stored on the owning
 * CommentInteractor's state, then an event is posted on the default EventBus. That event holds the
 * reply content, the list position and, when destReplyId is set, the caller's message. Errors post
 * a failure event with no extras.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.ResultParser;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class CommentPublishReplyListener implements HttpGroup.OnCommonListener
{
	final CommentInteractor owner;
	final String content;
	final int position;
	final String destReplyId;
	final String message;

	CommentPublishReplyListener(CommentInteractor owner, String content, int position, String destReplyId, String message) {
		this.owner = owner;
		this.content = content;
		this.position = position;
		this.destReplyId = destReplyId;
		this.message = message;
	}

	@Override
	public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
	}

	@Override
	public void onEnd(HttpResponse httpResponse) {
		// A null response stores nothing and posts no event.
		if (httpResponse != null) {
			JSONObjectProxy jsonObject = httpResponse.getJSONObject();
			owner.getCommentState().setPublishResult(ResultParser.parsePublishResult(jsonObject));

			ExtraHolder holder = new ExtraHolder("SHOW_COMMUNE_PUBLISH_REPLY_UCCESS", content);
			Bundle bundle = new Bundle();
			bundle.putString("content", content);
			bundle.putInt("position", position);
			// message is added only when destReplyId is non-empty, the same test publishReply uses
			// before sending destReplyId.
			if(!TextUtils.isEmpty(destReplyId)) {
				bundle.putString("message", message);
			}
			holder.setExtras(bundle);

			EventBus.getDefault().post(holder);
		}
	}

	@Override
	public void onError(HttpError httpError) {
		EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_PUBLISH_REPLY_FAILURE"));
	}
}
