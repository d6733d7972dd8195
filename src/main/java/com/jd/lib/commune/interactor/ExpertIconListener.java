/*
 * Handles the expert-info response for CategoryQuestionInteractor and posts a ParamHolder whose
 * extras hold the parsed CategoryExpertInfoDetail under "content" and the owner's categoryId under
 * "timeStamp". The error event carries the same "timeStamp" extra, so subscribers can match either
 * outcome to the category they asked about. Neither path changes the owner's state.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.model.category.CategoryExpertInfoDetail;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class ExpertIconListener implements HttpGroup.OnCommonListener {
    final CategoryQuestionInteractor owner;

    ExpertIconListener(CategoryQuestionInteractor owner){
        this.owner = owner;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null){
            JSONObject jsonObject = httpResponse.getJSONObject();
            CategoryExpertInfoDetail infoDetail = JsonUtil.parseObject(jsonObject.toString(),CategoryExpertInfoDetail.class);
            ParamHolder paramHolder = new ParamHolder("COMMUNE_CATEGORY_ANSWER_EXPERT_ICON_END");
            Bundle bundle = new Bundle();
            // Stored as a Parcelable, so subscribers read it back with getParcelable("content").
            bundle.putParcelable("content", infoDetail);
            // categoryId is read when the response arrives, not when the request was made, so a
            // change to the owner's categoryId in between shows up in the event.
            bundle.putLong("timeStamp",owner.categoryId);
            paramHolder.setExtras(bundle);
            EventBus.getDefault().post(paramHolder);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        ParamHolder paramHolder = new ParamHolder("COMMUNE_CATEGORY_ANSWER_EXPERT_ICON_ERROR");
        Bundle bundle = new Bundle();
        bundle.putLong("timeStamp",owner.categoryId);
        paramHolder.setExtras(bundle);
        EventBus.getDefault().post(paramHolder);
    }
}
