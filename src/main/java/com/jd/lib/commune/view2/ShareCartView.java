/*
 * Declares cart-share screen callbacks: cart failure, add-to-cart results, question loading with
 * warnings, an answer track id, share info updates, answer button visibility, and product icon, QR
 * code and url display.
 */
package com.jd.lib.commune.view2;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.entity.cart.CartResponse;

import java.util.List;

public interface ShareCartView extends IBaseUI{
    void onCartFailure();

    void onQuestionsLoaded(boolean flag, List<String> warnings);

    void onAddToCartResult(CartResponse cartResponse);

    void setAnswerTrack(String addOnId);

    void updateShareInfo(boolean flag, ShareInfo shareInfo);

    void setAnswerButtonVisible(boolean flag);

    void showProductInfo(String icon, String qrCode, String url);
}
