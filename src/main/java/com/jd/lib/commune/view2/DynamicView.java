/*
 * Declares the callbacks for a dynamic-feed page: anonymous toggling, tab and list loading, more
 * items when paging, user info and command results. Follow and unfollow each get a success call
 * and a failure call, and all four are passed the same CommuneFollowEntity type.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.entity.CommuneBaseEntity;
import com.jd.lib.commune.model.entity.CommuneFollowEntity;
import com.jd.lib.commune.model.entity.DynamicListEntity;
import com.jd.lib.commune.model.entity.DynamicTabEntity;
import com.jd.lib.commune.model.entity.UserInfoEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface DynamicView extends IBaseUI {
    void onAnonymousToggled();
    /**
     * Carries a single boolean, isBgImageSuccess, rather than an error entity. onRequestFailed is
     * the call that takes a CommuneBaseEntity.
     */
    void onDynamicListError(boolean isBgImageSuccess);
    void onCommandResult(com.jd.lib.commune.event.ExtraHolder item);


    void onFollowSuccess(CommuneFollowEntity followEntity);

    void onFollowFailed(CommuneFollowEntity followEntity);

    void onUnfollowSuccess(CommuneFollowEntity followEntity);

    void onUnfollowFailed(CommuneFollowEntity followEntity);

    void onTabsLoaded(DynamicTabEntity entity);

    void onMoreDynamicsLoaded(DynamicListEntity entity);

    void onRequestFailed(CommuneBaseEntity entity);

    void onDynamicListLoaded(DynamicListEntity entity, boolean batterLoadFailed);

    void onUserInfoLoaded(UserInfoEntity entity);
}
