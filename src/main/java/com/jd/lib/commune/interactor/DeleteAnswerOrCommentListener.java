/*
 * Reports the outcome of the two deletions CommentInteractor.deleteAnswerOrComment sends. An empty
 * commentId means an answer was deleted and posts COMMUNE_DELETE_ANSWER_RESULT; any other value
 * means a comment and posts COMMUNE_DELETE_COMMENT_RESULT. Each event carries the server's
 * resultCode and message in a Bundle, plus values the caller passed in, so the subscriber can
 * update the right list row.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ExtraHolder;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class DeleteAnswerOrCommentListener implements HttpGroup.OnAllListener
{
	final CommentInteractor owner;
	final String commentId;
	final String questionId;
	final int answerPosition;
	final int replyCount;

	DeleteAnswerOrCommentListener(CommentInteractor owner, String commentId, String questionId, int answerPosition, int replyCount) {
		this.owner = owner;
		this.commentId = commentId;
		this.questionId = questionId;
		this.answerPosition = answerPosition;
		this.replyCount = replyCount;
	}

	@Override
	public void onEnd(HttpResponse httpResponse) {
		// A null response posts no event at all.
		if (httpResponse != null) {
			JDJSONObject jsonObject = httpResponse.getFastJsonObject();
			if(TextUtils.isEmpty(commentId)) {
				ExtraHolder holder = new ExtraHolder("COMMUNE_DELETE_ANSWER_RESULT");
				Bundle bundle = new Bundle();
				bundle.putString("resultCode", jsonObject.optString("resultCode"));
				bundle.putString("message", jsonObject.optString("message"));
				// The answer event also returns the question id, isAnswered "0" and the answer's
				// list position.
				bundle.putString("questionID", questionId);
				bundle.putString("isAnswered", "0");
				bundle.putInt("answerPosition", answerPosition);
				holder.setExtras(bundle);

				EventBus.getDefault().post(holder);
			} else {
				ExtraHolder holder = new ExtraHolder("COMMUNE_DELETE_COMMENT_RESULT");
				Bundle bundle = new Bundle();
				bundle.putString("resultCode", jsonObject.optString("resultCode"));
				bundle.putString("message", jsonObject.optString("message"));
				bundle.putInt("answerPosition", answerPosition);
				// The comment event carries answerPosition and replyCount as given to
				// deleteAnswerOrComment instead of the question id.
				bundle.putInt("replyCount", replyCount);
				holder.setExtras(bundle);

				EventBus.getDefault().post(holder);
			}
		}
	}

	@Override
	public void onError(HttpError httpError) {
		// On a transport error the same commentId test picks the event name. The Bundle holds only
		// resultCode "1" and an empty message, with no positions or ids.
		if(TextUtils.isEmpty(commentId)) {
			ExtraHolder holder = new ExtraHolder("COMMUNE_DELETE_ANSWER_RESULT");
			Bundle bundle = new Bundle();
			bundle.putString("resultCode", "1");
			bundle.putString("message", "");
			holder.setExtras(bundle);

			EventBus.getDefault().post(holder);
		} else {
			ExtraHolder holder = new ExtraHolder("COMMUNE_DELETE_COMMENT_RESULT");
			Bundle bundle = new Bundle();
			bundle.putString("resultCode", "1");
			bundle.putString("message", "");
			holder.setExtras(bundle);

			EventBus.getDefault().post(holder);
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int i, int i1) {
	}
}
