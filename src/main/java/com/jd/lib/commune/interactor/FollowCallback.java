/*
 * Turns the reply to UserHomeInteractor.follow into the interactor's followModel and a success or
 * failure event on the default EventBus. The entity goes into the model on both outcomes before
 * the event is posted, so subscribers can read it through getFollowModel().
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CommuneFollowEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class FollowCallback implements HttpGroup.OnAllListener {
    final UserHomeInteractor interactor;

    FollowCallback(UserHomeInteractor interactor) {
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
            CommuneFollowEntity entity = JsonUtil.parseObject(json.toString(),CommuneFollowEntity.class);
            if(entity != null){
                // A reply without a result gives a null code and so takes the FAIL branch; only
                // resultCode "0" counts as success.
                String code = entity.getResult() == null ? null : entity.getResult().getResultCode();
                if(TextUtils.equals("0",code)){
                    interactor.followModel.setResult(entity);
                    EventBus.getDefault().post(new ExtraHolder("USERHOME_FOLLOW_REQUEST_SUCCESS"));
                }else {
                    // Storing the failing entity too lets FAIL subscribers read what the server
                    // returned.
                    interactor.followModel.setResult(entity);
                    EventBus.getDefault().post(new ExtraHolder("USERHOME_FOLLOW_REQUEST_FAIL"));
                }
            }

        }
    }

    @Override
    public void onError(HttpError httpError) {
        EventBus.getDefault().post(new ExtraHolder("USERHOME_FOLLOW_REQUEST_FAIL"));
    }

}
