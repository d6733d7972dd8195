package com.jd.lib.commune.view2;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.entity.cart.CartResponse;

import java.util.List;

/**
 * The boolean flag passed to showWarnings, showShare and setShareState comes with each call rather
 * than from stored state.
 */
public interface ShareCartView extends IBaseUI{
    void resetView();

    void showWarnings(boolean flag, List<String> warnings);

    void onAddCartResult(CartResponse cartResponse);

    void showAddOn(String addOnId);

    void showShare(boolean flag, ShareInfo shareInfo);

    void setShareState(boolean flag);

    /**
     * Three separate strings in the order icon, QR code, url. Implementations bind them by
     * position.
     */
    void showQrCode(String icon, String qrCode, String url);
}
