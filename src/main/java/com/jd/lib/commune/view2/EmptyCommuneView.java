/*
 * A CartShareView where every method does nothing, for places that need a view but where no screen
 * should react; isRetain always reports false.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.entity.BaseEntity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.entity.cart.CartResponse;

import java.util.ArrayList;

public final class EmptyCommuneView implements CartShareView {

    @Override
    public void showList(ArrayList<BaseEntity> list) {

    }

    @Override
    public void notifyListChanged() {

    }

    @Override
    public void showDataList(ArrayList<BaseEntity> list) {

    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    public void showToast(String toastMessage) {

    }

    @Override
    public void openPublish() {

    }

    public boolean isRetain() {
        return false;
    }

    @Override
    public void setLoadMoreState(String message) {

    }

    /**
     * Cart results and errors are ignored, so a cart operation routed to this view leaves nothing
     * on screen.
     */
    @Override
    public void onCartResult(CartResponse cartResponse) {

    }

    @Override
    public void onCartError() {

    }

    @Override
    public void onItemRemoved(int code) {

    }

    @Override
    public void setShareInfo(ShareInfo shareInfo) {

    }
}
