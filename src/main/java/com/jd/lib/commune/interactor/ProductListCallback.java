/*
 * Handles replies to ProductListInteractor.loadProductList. A reply that passes the token check
 * has its JSON handed to productListModel.setData, and then SHOW_SEARCH_PRODUCT_LIST_SUCCESS is
 * posted on the default EventBus.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class ProductListCallback implements HttpGroup.OnAllListener {
    final ProductListInteractor interactor;
    ProductListCallback(ProductListInteractor interactor){
        this.interactor = interactor;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int i, int i1) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if(httpResponse !=null) {
            // ignore responses for superseded requests
            if (interactor.tokenHelper == null || interactor.tokenHelper.hasPermission(httpResponse)) {
                JSONObjectProxy proxy = httpResponse.getJSONObject();
                // The raw JSON proxy goes to the model without parsing here. The model is written
                // before the event, so subscribers can read it at once.
                interactor.productListModel.setData(proxy);
                EventBus.getDefault().post(new ExtraHolder("SHOW_SEARCH_PRODUCT_LIST_SUCCESS"));
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        // The model is left unchanged on error, and subscribers must match this event name exactly
        // as written.
        EventBus.getDefault().post(new ExtraHolder("SHOW_SEARCH_PRODUCT_LIST_FAILUE"));
    }
}
