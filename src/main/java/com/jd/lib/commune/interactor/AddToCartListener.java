/*
 * Receives the result of the single-item add-to-cart call made by QuestionInteractor.addToCart. A
 * non-null CartResponse is stored in the interactor's questionState, and the outcome is reported
 * through EventBus as a success or failure ExtraHolder event.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartResponse;

import de.greenrobot.event.EventBus;

final class AddToCartListener extends ShoppingBaseController.ShoppingMultiListener {
    final QuestionInteractor interactor;

    AddToCartListener(QuestionInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onEnd(CartResponse cartResponse) {
        // super.onEnd runs before the null check, so the base handling also gets a null response.
        super.onEnd(cartResponse);
        if (cartResponse != null) {
            // The response is stored before the event is posted, so it is already in questionState
            // when the success event goes out.
            interactor.questionState.setCartResponse(cartResponse);
            EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_ADD_TO_CAR_SUCCESS"));
        } else {
            EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_ADD_TO_CAR_FAILURE"));
        }
    }

    @Override
    public void onError(String s) {
        // An error posts the same failure event as a null response, so both end in one failure
        // path.
        EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_ADD_TO_CAR_FAILURE"));
    }
}
