/*
 * Sends the product-list request and owns the model its callback fills. Each loadProductList call
 * binds the request to tokenHelper, so ProductListCallback can drop replies the helper no longer
 * accepts, and then queues it on the shared async pool. Results arrive as EventBus events and are
 * read through getProductListModel().
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.model.state.ProductListModel;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.http.MultiRequestTokenHelper;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

public final class ProductListInteractor extends BaseInteractor{
    MultiRequestTokenHelper tokenHelper;
    ProductListModel productListModel;

    public ProductListInteractor(){
        tokenHelper = new MultiRequestTokenHelper();
        productListModel = new ProductListModel();
    }
    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int depth) {

    }

    public ProductListModel getProductListModel(){
        return productListModel;
    }

    public void loadProductList(JSONObject data){
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("addWareList4Answer");
        setting.setJsonParams(data);
        setting.setLocalFileCache(true);
        setting.setLocalFileCacheTime(10000L);
        setting.setNotifyUser(false);
        setting.setEffect(0);
        if(tokenHelper!=null) {
            // Binding has to happen before the request is queued, because the callback checks the
            // same helper when the reply arrives.
            tokenHelper.bindToken(setting);
        }
        setting.setListener(new ProductListCallback(this));
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
