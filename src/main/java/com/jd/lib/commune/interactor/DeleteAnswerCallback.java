/*
 * Turns the reply to UserHomeInteractor.deleteAnswer into a COMMUNE_DELETE_ANSWER_RESULT event on
 * the default EventBus. The question id given at construction goes along in the Bundle, so
 * subscribers can tell which question the deletion touched. A reply that cannot be parsed or lacks
 * a result falls through to onError, whose Bundle has fewer keys.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CommuneBaseEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class DeleteAnswerCallback implements HttpGroup.OnAllListener {
    final UserHomeInteractor interactor;
    /**
     * Kept only to echo back under the key questionID; this class does not send it anywhere.
     */
    final String questionId;

    DeleteAnswerCallback(UserHomeInteractor interactor, String questionId) {
        this.interactor = interactor;
        this.questionId = questionId;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int i, int i1) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null) {
            JSONObjectProxy json = httpResponse.getJSONObject();
            CommuneBaseEntity entity = json == null ? null : JsonUtil.parseObject(json.toString(), CommuneBaseEntity.class);
            if (entity == null || entity.getResult() == null) {
                // onError does not read its argument, so null is passed.
                onError(null);
                return;
            }
            ExtraHolder holder = new ExtraHolder("COMMUNE_DELETE_ANSWER_RESULT");
            Bundle b = new Bundle();
            b.putString("resultCode", entity.getResult().getResultCode());
            b.putString("message", entity.getResult().getResultMsg());
            b.putString("questionID",questionId);
            // isAnswered is "0" on every parsed reply, whatever resultCode the server returned, so
            // subscribers must check resultCode before acting on it.
            b.putString("isAnswered","0");
            holder.setExtras(b);
            EventBus.getDefault().post(holder);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        // The error bundle holds only resultCode "1" and an empty message, with no questionID or
        // isAnswered key. Listeners must handle those keys being absent.
        ExtraHolder holder = new ExtraHolder("COMMUNE_DELETE_ANSWER_RESULT");
        Bundle b = new Bundle();
        b.putString("resultCode", "1");
        b.putString("message", "");
        holder.setExtras(b);
        EventBus.getDefault().post(holder);
    }
}
