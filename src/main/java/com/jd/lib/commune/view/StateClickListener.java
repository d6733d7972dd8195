/*
 * Attached to the attention button on another user's profile. At tap time it reads the follow
 * state from the bound entity and reports it to stateListener; it changes nothing itself.
 */
package com.jd.lib.commune.view;

import android.view.View;

import com.jd.lib.commune.model.entity.UserInfoEntity;

final class StateClickListener implements  View.OnClickListener{
   final UserInfoView userInfoView;
   final UserInfoEntity entity;

    StateClickListener(UserInfoView uv,UserInfoEntity personInfo){
        userInfoView = uv;
        entity = personInfo;
    }

    @Override
    public final void onClick(View v) {
        if (userInfoView.stateListener != null) {
            userInfoView.stateListener.onStateChange(entity.getResult().getState());
        }
    }
}
