/*
 * Turns the ugcModifyUserInfo response sent by UserInfoInteractor.modifyUserInfo into state and
 * events. A parsed CommuneModifyUserInfoEntity is stored in the interactor's modifyState. A
 * success event is then posted if its result code is "0", and a failure event otherwise. Transport
 * errors post the failure event too.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CommuneModifyUserInfoEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class ModifyUserInfoListener implements HttpGroup.OnAllListener {

    final UserInfoInteractor interactor;

    ModifyUserInfoListener(UserInfoInteractor interactor) {
        this.interactor = interactor;
    }

    public void onStart() {

    }

    public void onProgress(int i, int i1) {

    }

    public void onError(HttpError httpError) {
        EventBus.getDefault().post(new ExtraHolder("COMMUNE_MODIFY_USER_INFO_FAIL"));
    }

    public void onEnd(HttpResponse httpResponse) {
        // A null response, or a body that does not parse, posts no event at all, unlike onError.
        if (httpResponse != null) {
            CommuneModifyUserInfoEntity loginResult = httpResponse.getJSONObject() == null ? null : JsonUtil.parseObject(httpResponse.getJSONObject().toString(), CommuneModifyUserInfoEntity.class);
            if (loginResult != null) {
                // modifyState is set before the event is posted, for both success and failure
                // codes, so a subscriber running during the post reads this result.
                interactor.modifyState.setResult(loginResult);
                // TextUtils.equals treats null and "0" as unequal, so a null result code takes the
                // failure branch.
                if (TextUtils.equals("0", loginResult.getResult().getResultCode())) {
                    EventBus.getDefault().post(new ExtraHolder("COMMUNE_MODIFY_USER_INFO_SUCCESS"));
                } else {
                    EventBus.getDefault().post(new ExtraHolder("COMMUNE_MODIFY_USER_INFO_FAIL"));
                }
            }
        }
    }
}
