/*
 * Handles the publish-comment response by storing the parsed publish result on the owning
 * CommentInteractor's state and then posting a success event. That event carries the posted
 * content both as the holder's second argument and in its Bundle. Errors post a failure event with
 * no content.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.ResultParser;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class PublishCommentListener implements HttpGroup.OnCommonListener
{
	final CommentInteractor owner;
	final String content;

	PublishCommentListener(CommentInteractor owner, String content) {
		this.owner = owner;
		this.content = content;
	}

	@Override
	public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
	}

	@Override
	public void onEnd(HttpResponse httpResponse) {
		// The state is updated before the event is posted, so subscribers reading getCommentState
		// see the new result; a null response does neither.
		if (httpResponse != null) {
			JSONObjectProxy jsonObject = httpResponse.getJSONObject();
			owner.getCommentState().setPublishResult(ResultParser.parsePublishResult(jsonObject));
			ExtraHolder holder = new ExtraHolder("SHOW_COMMUNE_PUBLISH_COMMENT_SUCCESS", content);
			Bundle bundle = new Bundle();
			bundle.putString("content", content);
			holder.setExtras(bundle);
			EventBus.getDefault().post(holder);
		}
	}

	@Override
	public void onError(HttpError httpError) {
        EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_PUBLISH_COMMENT_FAILURE"));
    }
}
