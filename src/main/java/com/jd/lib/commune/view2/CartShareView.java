/*
 * Declares the calls a presenter can make on a cart-sharing screen: list display and change
 * notices, item removal, error text, opening publish, cart failure or a CartResponse, load-more
 * state and share data. It extends IBaseUI, so implementers also supply that interface's members.
 */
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
    void notifyListChanged();


    void showList(ArrayList<BaseEntity> baseEntities);

    void onItemRemoved(int loadWhere);

    void showDataList(ArrayList<BaseEntity> baseEntities);

    void showError(String cloudTipCount);

    void openPublish();

    void onCartError();

    void onCartResult(CartResponse cartResponse);

    void setLoadMoreState(String followShareId);

    void setShareInfo(ShareInfo shareInfo);

}
