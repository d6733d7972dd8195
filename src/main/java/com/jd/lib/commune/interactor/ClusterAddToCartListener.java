/*
 * Handles the result of a cluster add-to-cart request. A non-null cart response is stored on the
 * owning detail interactor's model, and then a success event is posted on the default EventBus. A
 * null response or an error posts the failure event instead.
 */
package com.jd.lib.commune.interactor;

import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartResponse;

import de.greenrobot.event.EventBus;

import com.jd.lib.commune.event.ExtraHolder;

final class ClusterAddToCartListener extends ShoppingBaseController.ShoppingMultiListener {
    final CommuneDetailInteractor owner;

    ClusterAddToCartListener(CommuneDetailInteractor owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onEnd(CartResponse t) {
        // The base handler runs first, before the model is updated or any event is posted.
        super.onEnd(t);
        if (t != null) {
            owner.getDetailModel().setCartResponse(t);//add to cart success
            EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_DETAIL_ADD_TO_CAR_SUCCESS"));
        } else {
            EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_DETAIL_ADD_TO_CAR_FAILURE"));
        }
    }

    @Override
    public void onError(String arg0) {
        EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_DETAIL_ADD_TO_CAR_FAILURE"));
    }
}
