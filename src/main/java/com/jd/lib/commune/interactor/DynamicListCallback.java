/*
 * Turns the reply to UserHomeInteractor.loadDynamicList into the interactor's dynamicListModel
 * plus a success or failure event on the default EventBus. The model is written before the event
 * is posted, so a subscriber that reads getDynamicListModel() when the event arrives sees this
 * reply.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.DynamicListEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class DynamicListCallback implements HttpGroup.OnAllListener {
    final UserHomeInteractor interactor;

    DynamicListCallback(UserHomeInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int i, int i1) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if(httpResponse!=null) {
            JSONObjectProxy json = httpResponse.getJSONObject();
            DynamicListEntity entity = json == null ? null : JsonUtil.parseObject(String.valueOf(json), DynamicListEntity.class);
            // Here result is read as a field rather than through a getter. A missing result counts
            // as failure and leaves the model untouched.
            if (entity != null && entity.result!=null) {
                String code = entity.result.resultCode;
                // Only resultCode "0" is success. A result with code "2" or with no code at all
                // goes to the FAIL branch, which still calls setList.
                if(TextUtils.equals("0",code)){
                    interactor.dynamicListModel.setList(entity);
                    EventBus.getDefault().post(new ExtraHolder("USERHOME_GET_DYNAMIC_LIST_SUCCESS"));

                }else{
                    interactor.dynamicListModel.setList(entity);
                    EventBus.getDefault().post(new ExtraHolder("USERHOME_GET_DYNAMIC_LIST_FAIL"));
                }
            }else{
                EventBus.getDefault().post(new ExtraHolder("USERHOME_GET_DYNAMIC_LIST_FAIL"));
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        EventBus.getDefault().post(new ExtraHolder("USERHOME_GET_DYNAMIC_LIST_FAIL"));
    }
}
