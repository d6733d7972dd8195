/*
 * Turns the reply to UserHomeInteractor.loadUserInfo into the interactor's userInfoModel and a
 * success or failure event on the default EventBus. The entity is stored on both outcomes before
 * posting, so subscribers can read it through getUserInfoModel().
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.UserInfoEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class UserInfoCallback implements HttpGroup.OnAllListener {
    final UserHomeInteractor interactor;

    UserInfoCallback(UserHomeInteractor interactor) {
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
            // A null JSON body skips parsing, and the null entity then posts FAIL without touching
            // the model.
            UserInfoEntity entity = json == null ? null : JsonUtil.parseObject(String.valueOf(json), UserInfoEntity.class);
            if (entity != null) {
                // For example, a result with code "0" posts SUCCESS. A missing result or a code
                // such as "-1" gives a code other than "0", which posts FAIL but still stores the
                // entity.
                String code = entity.getResult() == null ? null : entity.getResult().getResultCode();
                if(TextUtils.equals("0",code)){
                    interactor.userInfoModel.setUserInfo(entity);
                    EventBus.getDefault().post(new ExtraHolder("USERHOME_GET_USERINFO_SUCCESS"));

                }else{
                    interactor.userInfoModel.setUserInfo(entity);
                    EventBus.getDefault().post(new ExtraHolder("USERHOME_GET_USERINFO_FAIL"));
                }
            }else{
                EventBus.getDefault().post(new ExtraHolder("USERHOME_GET_USERINFO_FAIL"));
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        // Transport errors leave the model as it was.
        EventBus.getDefault().post(new ExtraHolder("USERHOME_GET_USERINFO_FAIL"));
    }
}
