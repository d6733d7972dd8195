/*
 * Loads a community user's profile and sends single-field profile edits. loadUserInfo and
 * modifyUserInfo queue their requests on the asynchronous pool from HttpGroupUtils, not on an
 * activity-bound pool. Their listeners write into userInfoState or modifyState, which
 * getUserInfoState and getModifyState expose to callers once the success or failure events arrive.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.model.state.ModifyUserInfoState;
import com.jd.lib.commune.model.state.HomeSettingUserInfoModel;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class UserInfoInteractor extends BaseInteractor {
    /**
     * Both state fields are package-private so UserInfoListener and ModifyUserInfoListener can
     * write them.
     */
    HomeSettingUserInfoModel userInfoState;
    ModifyUserInfoState modifyState;
    private BaseActivity activity;

    public UserInfoInteractor(BaseActivity activity) {
        this.activity = activity;
        this.userInfoState = new HomeSettingUserInfoModel();
        this.modifyState = new ModifyUserInfoState();
    }

    public final void cancleIO() {

    }

    public final void clearState(int poolFilter) {

    }

    /**
     * 获取个人信息
     */
    public void loadUserInfo(String ugcUserId) {
        HttpGroup httpGroup = HttpGroupUtils.getHttpGroupaAsynPool();
        HttpSetting httpSetting = CommuneHttpSettingFactory.create();
        httpSetting.setFunctionId("getUgcUserInfoAll");
        httpSetting.setEffect(1);
        httpSetting.putJsonParam("ugcUserId", ugcUserId);
        httpSetting.setListener(new UserInfoListener(this));
        httpGroup.add(httpSetting);
    }

    public HomeSettingUserInfoModel getUserInfoState() {
        return userInfoState;
    }

    /**
     * 修改昵称、性别、简介或显示动态
     */
    public void modifyUserInfo(String ugcUserId, String fieId, String filVal) {
        HttpGroup httpGroup = HttpGroupUtils.getHttpGroupaAsynPool();
        HttpSetting httpSetting = CommuneHttpSettingFactory.create();
        httpSetting.setFunctionId("ugcModifyUserInfo");
        httpSetting.setEffect(1);
        httpSetting.putJsonParam("ugcUserId", ugcUserId);

        // fieId picks which one of four keys carries filVal. The checks are independent, so an
        // unknown fieId sends only ugcUserId; for example, "gender" with "1" sends ugcUserId and
        // gender.
        if ("nickName".equals(fieId)) {
            httpSetting.putJsonParam("nickName", filVal);
        }
        if ("gender".equals(fieId)) {
            httpSetting.putJsonParam("gender", filVal);
        }
        if ("summary".equals(fieId)) {
            httpSetting.putJsonParam("summary", filVal);
        }
        if ("showDynamic".equals(fieId)) {
            httpSetting.putJsonParam("showDynamic", filVal);
        }

        // Each call creates its own listener, but all of them write into the one modifyState, so
        // the last response to arrive is the one kept.
        httpSetting.setListener(new ModifyUserInfoListener(this));
        httpGroup.add(httpSetting);
    }

    public ModifyUserInfoState getModifyState() {
        return modifyState;
    }
}
