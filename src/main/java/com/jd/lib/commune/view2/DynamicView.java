package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.entity.CommuneBaseEntity;
import com.jd.lib.commune.model.entity.CommuneFollowEntity;
import com.jd.lib.commune.model.entity.DynamicListEntity;
import com.jd.lib.commune.model.entity.DynamicTabEntity;
import com.jd.lib.commune.model.entity.UserInfoEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface DynamicView extends IBaseUI {
    void showEmptyState();
    /**
     * Reports only whether the background image loaded. No image is passed.
     */
    void onBgImageLoaded(boolean isBgImageSuccess);
    void updateItem(com.jd.lib.commune.event.ExtraHolder item);


    /**
     * onFollow, onUnfollow, onPinTop and onJoin all take a CommuneFollowEntity.
     */
    void onFollow(CommuneFollowEntity followEntity);

    void onUnfollow(CommuneFollowEntity followEntity);

    //置顶
    void onPinTop(CommuneFollowEntity followEntity);

    //入会
    void onJoin(CommuneFollowEntity followEntity);

    void showTabs(DynamicTabEntity entity);

    void showDynamicList(DynamicListEntity entity);

    void showCommuneInfo(CommuneBaseEntity entity);

    /**
     * The list entity and the batterLoadFailed flag arrive together, so an implementation must
     * check the flag as well as the entity.
     */
    void showMoreDynamicList(DynamicListEntity entity, boolean batterLoadFailed);

    void showUserInfo(UserInfoEntity entity);
}
