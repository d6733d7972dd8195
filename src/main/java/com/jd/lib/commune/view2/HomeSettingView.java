/*
 * Declares two calls for a home-visibility settings list: one shows the loaded setting entity, the
 * other shows a load error.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.entity.CommuneHomeSettingEntity;
import com.weltetia.cleanmvp.presenter.BaseListUI;

/**
 * 主页可见性
 */
public interface HomeSettingView extends BaseListUI{

    void showUserInfo(CommuneHomeSettingEntity homeSettingEntity);

    void showLoadError();
}
