/*
 * Handles the content-count response that MyAnswerListInteractor.loadContentCount requests. It
 * stores the parsed CenterUserInfo as headerFloor on the owner's MyAnswerListState, then posts
 * "SHOW_CENTER_HEAD"; errors post "GET_CENTER_HEAD_ERROR".
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CenterUserInfo;
import com.jd.lib.commune.model.state.MyAnswerListState;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class CenterHeadListener implements HttpGroup.OnCommonListener {

    final MyAnswerListInteractor owner;

    CenterHeadListener(MyAnswerListInteractor owner){
        this.owner = owner;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse!=null){
            // A response without a JSON object stores a null header, and the show event still
            // fires, so subscribers must handle a null headerFloor.
            CenterUserInfo info = httpResponse.getJSONObject() == null ? null : JsonUtil.parseObject(httpResponse.getJSONObject().toString(),CenterUserInfo.class);
            // With any other state type the info is dropped, but the show event is still posted.
            if (owner.getState() instanceof MyAnswerListState){
                ((MyAnswerListState)owner.getState()).headerFloor = info;
            }
            EventBus.getDefault().post(new ExtraHolder("SHOW_CENTER_HEAD"));
        }
    }

    @Override
    public void onError(HttpError httpError) {
        EventBus.getDefault().post(new ExtraHolder("GET_CENTER_HEAD_ERROR"));
    }
}
