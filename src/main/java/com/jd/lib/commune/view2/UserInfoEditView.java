/*
 * Declares two calls for editing user info: filling the fields from a CommuneModifyUserInfoEntity,
 * and showing a load error.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.entity.CommuneModifyUserInfoEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface UserInfoEditView extends IBaseUI{

    //初始化框框
    void initUserInfo(CommuneModifyUserInfoEntity homeSettingEntity);

    void showLoadError();
}
