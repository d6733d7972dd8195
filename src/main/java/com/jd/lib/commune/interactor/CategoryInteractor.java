/*
 * Builds paged "getCategoryQuestionList" requests for the base list interactor from page, pageSize
 * and optional extras. It separately loads the category recommendation through
 * CategoryRecommendListener. On a parsed response that listener replaces typeState with a new
 * CategoryTypeState, so getTypeState returns null until a recommendation has loaded.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.model.category.CategoryEntity;
import com.jd.lib.commune.model.state.CategoryState;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

public final class CategoryInteractor extends BaseListInteractor<CategoryEntity> {

    /**
     * Package-visible so CategoryRecommendListener can assign it; null before the first successful
     * recommendation load.
     */
    com.jd.lib.commune.model.state.CategoryTypeState typeState;

    @Override
    protected BaseListState<CategoryEntity> createState() {
        return new CategoryState();
    }

    @Override
    protected HttpSetting createHttpSetting(int page, int pageSize, HashMap extras) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("getCategoryQuestionList");
        setting.setNotifyUser(false);
        setting.putJsonParam("page", String.valueOf(page));
        setting.putJsonParam("pageSize", String.valueOf(pageSize));
        // Defaults used when extras are null or hold no String value: no categoryId, and "0" for
        // both offSet and cidType.
        String categoryId = null;
        String offSet = "0";
        String cidType = "0";
        if (extras != null) {
            categoryId = (extras.containsKey("categoryId") && extras.get("categoryId") instanceof String) ? (String) extras.get("categoryId") : null;
            // A non-String value fails the instanceof test; for example an Integer 20 under
            // "offSet" sends "0".
            offSet = (extras.get("offSet") instanceof String && extras.containsKey("offSet")) ? (String) extras.get("offSet") : "0";
            cidType = (extras.get("cidType") instanceof String && extras.containsKey("cidType")) ? (String) extras.get("cidType") : "0";
        }
        setting.putJsonParam("offSet", offSet);
        setting.putJsonParam("cidType", cidType);
        // categoryId is sent only when non-empty, while offSet and cidType are always sent.
        if (!TextUtils.isEmpty(categoryId)) {
            setting.putJsonParam("categoryId", categoryId);
        }
        // Only the first page gets effect 1; later pages get 0.
        if (page == 1) {
            setting.setEffect(1);
        } else {
            setting.setEffect(0);
        }
        return setting;
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int loaddingH) {

    }

    public void loadRecommendList() {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("getCategoryRecommendList");
        setting.setListener(new CategoryRecommendListener(this));
        // The recommendation request is queued only when context is an IMyActivity; otherwise
        // nothing is sent and no event follows.
        if (context instanceof IMyActivity) {
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            httpGroupUtil.getHttpGroupaAsynPool((IMyActivity) context, null).add(setting);
        }
    }

    public com.jd.lib.commune.model.state.CategoryTypeState getTypeState() {
        return typeState;
    }
}
