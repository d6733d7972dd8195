/*
 * Reports the outcome of a follow-question request as a COMMUNE_QUESTION_FOLLOW_END event keyed by
 * question id. The event echoes the follow type and list position captured at construction, so
 * subscribers can update the right row.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ExtraHolder;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class FollowQuestionListener implements HttpGroup.OnCommonListener {
    final QuestionDetailInteractor owner;
    final String questionId;
    final String followType;
    final int position;

    FollowQuestionListener(QuestionDetailInteractor owner, String questionId, String followType, int position) {
        this.owner = owner;
        this.questionId = questionId;
        this.followType = followType;
        this.position = position;
    }

    public final void onReady(HttpGroup.HttpSettingParams params) {
    }

    public final void onEnd(HttpResponse response) {
        // A null response posts no event.
        if (response != null) {
            JDJSONObject json = response.getFastJsonObject();
            ExtraHolder event = new ExtraHolder("COMMUNE_QUESTION_FOLLOW_END", this.questionId);
            Bundle extras = new Bundle();
            // On a reply, the server's resultCode and message are copied into the extras.
            extras.putString("code", json.optString("resultCode"));
            extras.putString("message", json.optString("message"));
            extras.putString("type", this.followType);
            extras.putInt("position", this.position);
            event.setExtras(extras);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Transport errors post code "2" with no message extra, so subscribers must cope with a
     * missing message.
     */
    public final void onError(HttpError error) {
        ExtraHolder event = new ExtraHolder("COMMUNE_QUESTION_FOLLOW_END", this.questionId);
        Bundle extras = new Bundle();
        extras.putString("code", "2");
        extras.putString("type", this.followType);
        extras.putInt("position", this.position);
        event.setExtras(extras);
        EventBus.getDefault().post(event);
    }
}
