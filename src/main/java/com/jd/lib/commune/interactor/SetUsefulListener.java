/*
 * Reports the outcome of a set-useful request for CategoryQuestionInteractor. Success and error
 * both post "COMMUNE_CATEGORY_ANSWER_SET_USEFUL_END" with the list position, the owner's
 * categoryId under "timeStamp", and a SetUsefulResult under "content" that carries the request's
 * opType. On error the result is built locally with resultCode "-1", so subscribers tell the
 * outcomes apart by that code rather than by the event name.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.model.entity.SetUsefulResult;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class SetUsefulListener implements HttpGroup.OnCommonListener{
    final CategoryQuestionInteractor owner;
    /**
     * Copied into every posted result so subscribers know which operation finished.
     */
    final String opType;
    final int position;

    SetUsefulListener(CategoryQuestionInteractor owner, String opType,final int position){
        this.owner = owner;
        this.opType = opType;
        this.position = position;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null){
            JSONObject jsonObject = httpResponse.getJSONObject();
            SetUsefulResult setUsefulResult = JsonUtil.parseObject(jsonObject.toString(),SetUsefulResult.class);
            // Overwrites any opType that parsing the response may have set.
            setUsefulResult.opType = opType;
            ParamHolder paramHolder = new ParamHolder("COMMUNE_CATEGORY_ANSWER_SET_USEFUL_END");
            Bundle bundle = new Bundle();
            bundle.putInt("position",position);
            bundle.putParcelable("content",setUsefulResult);
            bundle.putLong("timeStamp",owner.categoryId);
            paramHolder.setExtras(bundle);
            EventBus.getDefault().post(paramHolder);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        SetUsefulResult setUsefulResult = new SetUsefulResult();
        // "-1" marks a request that failed without a server reply.
        setUsefulResult.resultCode = "-1";
        setUsefulResult.opType = opType;
        ParamHolder paramHolder = new ParamHolder("COMMUNE_CATEGORY_ANSWER_SET_USEFUL_END");
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putParcelable("content",setUsefulResult);
        bundle.putLong("timeStamp",owner.categoryId);
        paramHolder.setExtras(bundle);
        EventBus.getDefault().post(paramHolder);
    }
}
