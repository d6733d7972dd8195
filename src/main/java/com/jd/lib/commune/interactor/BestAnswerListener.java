/*
 * Handles the set-best-answer response for CategoryQuestionInteractor. It stores the parsed
 * BestAnswerResult when the owner's state is an AnswerQualifyState. It then posts a ParamHolder
 * carrying the answer id as a string, with the owner's categoryId under "timeStamp", so
 * subscribers can match the event to the request.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.model.category.BestAnswerResult;
import com.jd.lib.commune.model.state.AnswerQualifyState;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class BestAnswerListener implements HttpGroup.OnCommonListener {

    final CategoryQuestionInteractor owner;
    /**
     * Kept from request time and posted back as the event's string parameter; for example 42
     * becomes "42".
     */
    final int answerId;

    BestAnswerListener(CategoryQuestionInteractor owner,final  int answerId){
        this.owner = owner;
        this.answerId = answerId;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null){
            JSONObject jsonObject = httpResponse.getJSONObject();
            // With any other state type the result is dropped, but the event is still posted.
            if (owner.getState() instanceof AnswerQualifyState) {
                ((AnswerQualifyState) owner.getState()).setBestAnswerResult(JsonUtil.parseObject(jsonObject.toString(), BestAnswerResult.class));
            }
            Bundle bundle = new Bundle();
            bundle.putLong("timeStamp",owner.categoryId);
            ParamHolder paramHolder = new ParamHolder("COMMUNE_CATEGORY_ANSWER_SET_BEST_RESULT",String.valueOf(answerId));
            paramHolder.setExtras(bundle);
            EventBus.getDefault().post(paramHolder);
        }
    }

    /**
     * Posts nothing, so subscribers get no event for a failed request.
     */
    @Override
    public void onError(HttpError httpError) {

    }
}
