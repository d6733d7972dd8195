package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.entity.BaseEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.entity.cart.CartResponse;

import java.util.ArrayList;

/**
 * 购物车分享
 */
public interface CartShareView extends IBaseUI {
    void showEmptyState();


    void showEntities(ArrayList<BaseEntity> baseEntities);

    /**
     * Unlike the other showLoadError methods, this one carries loadWhere, so the view can tell
     * which load failed.
     */
    void showLoadError(int loadWhere);

    void appendEntities(ArrayList<BaseEntity> baseEntities);

    /**
     * The tip count arrives as a String, not an int.
     */
    void showTipCount(String cloudTipCount);

    void refreshView();

    void resetView();

    void onAddCartResult(CartResponse cartResponse);

    void onFollowShare(String followShareId);

    void showShare(ShareInfo shareInfo);

}
