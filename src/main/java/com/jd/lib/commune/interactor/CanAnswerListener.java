/*
 * Handles the canAnswerQualified response for MyAnswerListInteractor. Only resultCode "13"
 * triggers an event: "SHOW_COMMUNE_PUBLISH_ANSWER_COMPLETE", whose extras carry the question id
 * given at request time. Any other code, a null response and an error all pass without an event.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ParamHolder;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class CanAnswerListener implements HttpGroup.OnAllListener {

    final MyAnswerListInteractor owner;
    final String questionID;

    CanAnswerListener(MyAnswerListInteractor owner, String questionID){
        this.owner = owner;
        this.questionID = questionID;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int max, int progress) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null){
            // Reads the fast JSON object, matching setUseFastJsonParser in checkCanAnswer.
            JDJSONObject result = httpResponse.getFastJsonObject();
            String resultCode = result.getString("resultCode");
            // TextUtils.equals also covers a missing code, since null never equals "13".
            if (TextUtils.equals("13", resultCode)) {
                ParamHolder paramHolder = new ParamHolder("SHOW_COMMUNE_PUBLISH_ANSWER_COMPLETE");
                Bundle bundle = new Bundle();
                bundle.putString("questionID", questionID);
                paramHolder.setExtras(bundle);
                EventBus.getDefault().post(paramHolder);
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {

    }
}
