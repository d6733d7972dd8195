/*
 * Reports the result of the "点击有用" request. Each outcome posts COMMUNE_ANSWER_SET_USEFUL_END on
 * the default EventBus with the list position and the Answer object, so the subscriber can update
 * that row. The code field holds the server's resultCode, or "3" on a transport error.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.entity.Answer;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class PraiseAnswerListener implements HttpGroup.OnCommonListener
{
	final CommentInteractor owner;
	final int position;
	final Answer answer;

	PraiseAnswerListener(CommentInteractor owner, int position, Answer answer) {
		this.owner = owner;
		this.position = position;
		this.answer = answer;
	}

	@Override
	public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
	}

	@Override
	public void onEnd(HttpResponse httpResponse) {
		// A null response posts nothing.
		if (httpResponse != null) {
			JDJSONObject jsonObject = httpResponse.getFastJsonObject();

			ExtraHolder holder = new ExtraHolder("COMMUNE_ANSWER_SET_USEFUL_END");
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putString("code", jsonObject.optString("resultCode"));
			bundle.putParcelable("KEY_COMMUNE_ANSWER_ENTITY", answer);
			holder.setExtras(bundle);

			EventBus.getDefault().post(holder);
		}
	}

	@Override
	public void onError(HttpError httpError) {
		ExtraHolder holder = new ExtraHolder("COMMUNE_ANSWER_SET_USEFUL_END");
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		// Code "3" is set locally on errors, so subscribers read it from the same field as the
		// server's own result codes.
		bundle.putString("code", "3");
		bundle.putParcelable("KEY_COMMUNE_ANSWER_ENTITY", answer);
		holder.setExtras(bundle);

		EventBus.getDefault().post(holder);
	}
}
