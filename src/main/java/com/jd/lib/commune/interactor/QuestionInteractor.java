/*
 * Sends the requests behind the product question page: a page of questions, a check of whether the
 * user may ask about a product, and adding that product to the cart. Each request gets a listener
 * that writes its result into the shared QuestionDataModel, exposed by getQuestionState, before
 * posting an EventBus event. The two HTTP requests are queued only when context implements
 * IMyActivity.
 */
package com.jd.lib.commune.interactor;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.commune.model.state.QuestionDataModel;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;

/**
 * 社区提问
 */
public final class QuestionInteractor extends BaseInteractor {
    private Context context;
    /**
     * Package-private so the listeners in this package can write results into it.
     */
    QuestionDataModel questionState;

    public QuestionInteractor(Context context) {
        this.context = context;
        this.questionState = new QuestionDataModel();
    }

    @Override
    public void clearState(int poolFilter) {

    }

    @Override
    public void cancleIO() {}

    /**
     * page and pageSize are sent as strings unchanged, and biData is added only when it is
     * non-empty.
     */
    public void loadQuestions(String page, String pageSize, String productId, String biData) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("getQuestionList");
        setting.putJsonParam("page", page);
        setting.putJsonParam("pageSize", pageSize);
        setting.putJsonParam("productId", productId);
        if (!TextUtils.isEmpty(biData)) {
            setting.putJsonParam("biData", biData);
        }
        // Only the exact string "1" gets effect 1, so "01" counts as a later page.
        if ("1".equals(page)) {
            setting.setEffect(1);
        } else {
            setting.setEffect(0);
        }
        setting.setListener(new QuestionListListener(this));
        if (context instanceof IMyActivity) {
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
        }
    }

    public void checkQualified(String productId) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("isQuestionQualified");
        setting.putJsonParam("productId", productId);
        setting.setListener(new QualifyListener(this));
        if (context instanceof IMyActivity) {
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
        }
    }

    public void addToCart(String productId) {
        ArrayList<CartSkuSummary> cartSkuSummaries = new ArrayList<>();
        CartSkuSummary cartSkuSummary = new CartSkuSummary(productId, 1);
        cartSkuSummaries.add(cartSkuSummary);
        // Adds one unit of the product. Here context is cast to IMyActivity without the check the
        // other requests make, so it must implement that interface.
        ShoppingBaseController.addMultiProductToCart((IMyActivity) context, cartSkuSummaries, null, new AddToCartListener(this), true, false, false);
    }

    public QuestionDataModel getQuestionState() {
        return questionState;
    }
}
