/*
 * Handles the category recommendation response for CategoryInteractor. A parsed
 * CommuneCategoryTypeEntity goes into a fresh CategoryTypeState, which is assigned to
 * owner.typeState before "COMMUNE_CATEGORY_TYPE_SUCCESS" is posted, so subscribers can read
 * getTypeState at once. Errors post "COMMUNE_CATEGORY_TYPE_ERROR".
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.model.category.CommuneCategoryTypeEntity;
import com.jd.lib.commune.model.state.CategoryTypeState;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class CategoryRecommendListener implements HttpGroup.OnCommonListener {

    final CategoryInteractor owner;

    CategoryRecommendListener(CategoryInteractor owner){
        this.owner = owner;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null){
            JSONObjectProxy jsonObject = httpResponse.getJSONObject();
            // A response without a JSON object gives a null entity.
            CommuneCategoryTypeEntity typeEntity = jsonObject==null?null: JsonUtil.parseObject(String.valueOf(jsonObject),CommuneCategoryTypeEntity.class);
            // When no entity is parsed, typeState keeps its earlier value and neither a success
            // nor an error event is posted.
            if (typeEntity != null ) {
                owner.typeState = new CategoryTypeState();
                owner.typeState.setCategoryType(typeEntity);
                ParamHolder paramHolder = new ParamHolder("COMMUNE_CATEGORY_TYPE_SUCCESS");
                EventBus.getDefault().post(paramHolder);
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        ParamHolder paramHolder = new ParamHolder("COMMUNE_CATEGORY_TYPE_ERROR");
        EventBus.getDefault().post(paramHolder);
    }
}
