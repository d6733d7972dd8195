/*
 * Handles the getUgcUserInfoAll response from UserInfoInteractor.loadUserInfo. A parsed
 * CommuneHomeSettingEntity whose result code is "0" is stored in userInfoState and the success
 * event is posted. An unparseable body, a missing result, another code or a network error posts
 * the failure event.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CommuneHomeSettingEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class UserInfoListener implements HttpGroup.OnAllListener {

    final UserInfoInteractor interactor;

    UserInfoListener(UserInfoInteractor interactor) {
        this.interactor = interactor;
    }

    public void onStart() {

    }

    public void onProgress(int i, int i1) {

    }

    public void onError(HttpError httpError) {
        EventBus.getDefault().post(new ExtraHolder("GET_USERINFO_FAIL"));
    }

    public void onEnd(HttpResponse httpResponse) {
        // A null response posts neither event.
        if (httpResponse != null) {
            CommuneHomeSettingEntity loginResult = httpResponse.getJSONObject() == null ? null : JsonUtil.parseObject(httpResponse.getJSONObject().toString(), CommuneHomeSettingEntity.class);
            // The checks run left to right, so getResult is called only on a parsed entity and
            // getResultCode only on a non-null result. State changes only on success, so the
            // previous user info is kept otherwise.
            if (loginResult != null && loginResult.getResult() != null && TextUtils.equals("0", loginResult.getResult().getResultCode())) {
                interactor.userInfoState.setUserInfo(loginResult);
                EventBus.getDefault().post(new ExtraHolder("GET_USERINFO_SUCCESS"));
            } else {
                EventBus.getDefault().post(new ExtraHolder("GET_USERINFO_FAIL"));
            }
        }
    }
}
