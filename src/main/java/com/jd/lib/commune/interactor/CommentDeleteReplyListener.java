/*
 * Turns the reply-deletion response into a COMMUNE_DELETE_RELY_RESULT event on the default
 * EventBus. Its Bundle carries the server's resultCode and message plus the list position fixed
 * when the request was built, so the subscriber can update that row.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ExtraHolder;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class CommentDeleteReplyListener implements HttpGroup.OnAllListener
{
	final CommentInteractor owner;
	final int answerPosition;

	CommentDeleteReplyListener(CommentInteractor owner, int answerPosition) {
		this.owner = owner;
		this.answerPosition = answerPosition;
	}

	@Override
	public void onEnd(HttpResponse httpResponse) {
		// A null response posts nothing, so subscribers get no event in that case.
		if (httpResponse != null) {
			JDJSONObject jsonObject = httpResponse.getFastJsonObject();
			ExtraHolder holder = new ExtraHolder("COMMUNE_DELETE_RELY_RESULT");
			Bundle bundle = new Bundle();
			bundle.putString("resultCode", jsonObject.optString("resultCode"));
			bundle.putString("message", jsonObject.optString("message"));
			bundle.putInt("answerPosition", answerPosition);
			holder.setExtras(bundle);

			EventBus.getDefault().post(holder);
		}
	}

	@Override
	public void onError(HttpError httpError) {
		ExtraHolder holder = new ExtraHolder("COMMUNE_DELETE_RELY_RESULT");
		Bundle bundle = new Bundle();
		// On a transport error the event carries resultCode "1" and an empty message, with no
		// answerPosition.
		bundle.putString("resultCode", "1");
		bundle.putString("message", "");
		holder.setExtras(bundle);

		EventBus.getDefault().post(holder);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int i, int i1) {
	}
}
