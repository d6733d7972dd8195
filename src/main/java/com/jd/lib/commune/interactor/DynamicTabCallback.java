/*
 * Turns the reply to UserHomeInteractor.loadDynamicTabs into the interactor's dynamicTabModel and
 * a success or failure event on the default EventBus. It writes the model before posting, so
 * subscribers can read the tabs right away.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.DynamicTabEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class DynamicTabCallback implements HttpGroup.OnAllListener {
    final UserHomeInteractor interactor;

    DynamicTabCallback(UserHomeInteractor interactor) {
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
            DynamicTabEntity entity = json == null ? null : JsonUtil.parseObject(String.valueOf(json), DynamicTabEntity.class);
            // No result code is checked. Any entity that parses is stored and reported as success,
            // and only a null body or a failed parse gives FAIL.
            if (entity != null) {
                interactor.dynamicTabModel.setTabs(entity);
                EventBus.getDefault().post(new ExtraHolder("USERHOME_GET_DYNAMIC_TAB_SUCCESS"));
            }else{
                EventBus.getDefault().post(new ExtraHolder("USERHOME_GET_DYNAMIC_TAB_FAIL"));
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        EventBus.getDefault().post(new ExtraHolder("USERHOME_GET_DYNAMIC_TAB_FAIL"));
    }
}
