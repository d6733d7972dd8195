/*
 * Reports the outcome of a follow request for CategoryQuestionInteractor under one event name,
 * "COMMUNE_CATEGORY_QUESTION_FOLLOW_END", for both success and error. The extras carry the
 * server's resultCode and message, or code "1" with no message on error. They also hold the
 * request's type and list position, and the owner's categoryId under "timeStamp".
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ParamHolder;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class FollowListener implements HttpGroup.OnCommonListener{
    final CategoryQuestionInteractor owner;
    /**
     * type and position echo the request so subscribers know which list item to update.
     */
    final String type;
    final int position;

    FollowListener(CategoryQuestionInteractor owner,final  String type, final int position) {
        this.owner = owner;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null){
            JDJSONObject jsonObject = httpResponse.getFastJsonObject();
            ParamHolder paramHolder = new ParamHolder("COMMUNE_CATEGORY_QUESTION_FOLLOW_END");
            Bundle bundle = new Bundle();
            bundle.putString("code", jsonObject.optString("resultCode"));
            bundle.putString("message", jsonObject.optString("message"));
            bundle.putString("type", type);
            bundle.putInt("position", position);
            bundle.putLong("timeStamp",owner.categoryId);
            paramHolder.setExtras(bundle);
            EventBus.getDefault().post(paramHolder);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        ParamHolder paramHolder = new ParamHolder("COMMUNE_CATEGORY_QUESTION_FOLLOW_END");
        Bundle bundle = new Bundle();
        // The error path sets code "1" and leaves out "message", so Bundle.getString("message")
        // returns null for subscribers.
        bundle.putString("code", "1");
        bundle.putString("type", type);
        bundle.putInt("position", position);
        bundle.putLong("timeStamp",owner.categoryId);
        paramHolder.setExtras(bundle);
        EventBus.getDefault().post(paramHolder);
    }
}
