/*
 * Callbacks for a user info change: onSuccess once it is saved, onError with the failure's entity.
 */
package com.jd.lib.commune.mvp.view;

import com.jd.lib.commune.model.entity.CommuneModifyUserInfoEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface CommuneModifyUserInfoView extends IBaseUI{

    void onError(CommuneModifyUserInfoEntity homeSettingEntity);

    void onSuccess();
}
