/*
 * Handles the response to an invite request from AnswerInviteInteractor. It stores the parsed
 * RequestAnswerEntity in the owner's InviteAnswerState and posts a success or failure ExtraHolder
 * on EventBus. Success needs a parsed entity whose result carries resultCode "0"; a parsed entity
 * with any other code, or with no result, posts failure.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.RequestAnswerEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class AnswerInviteListener implements HttpGroup.OnCommonListener {

    final AnswerInviteInteractor owner;

    AnswerInviteListener(AnswerInviteInteractor owner){
        this.owner = owner;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null) {
            // A response without a JSON object gives a null entity, which is stored and reported
            // as a failure.
            RequestAnswerEntity entity = httpResponse.getJSONObject() == null ? null : JsonUtil.parseObject(httpResponse.getJSONObject().toString(),RequestAnswerEntity.class);
            owner.getAnswerState().setRequestAnswerEntity(entity);
            if (entity != null){
                if (entity.result != null && TextUtils.equals("0",entity.result.resultCode)){
                    EventBus.getDefault().post(new ExtraHolder("COMMUNE_REQUEST_ANSWER_RESULT_SUCCESS"));
                }else {
                    EventBus.getDefault().post(new ExtraHolder("COMMUNE_REQUEST_ANSWER_RESULT_FAIL"));
                }
            } else {
                EventBus.getDefault().post(new ExtraHolder("COMMUNE_REQUEST_ANSWER_RESULT_FAIL"));
            }
        }else {
            owner.getAnswerState().setRequestAnswerEntity(null);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        // The state is cleared before the failure event, so subscribers that read it see no stale
        // entity.
        owner.getAnswerState().setRequestAnswerEntity(null);
        EventBus.getDefault().post(new ExtraHolder("COMMUNE_REQUEST_ANSWER_RESULT_FAIL"));
    }
}
