/*
 * Builds the paged request for questions awaiting a specialist's answer, sending the page, page
 * size and an offSet that defaults to "0".
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.model.entity.ExpertsEntitiy;
import com.jd.lib.commune.model.state.SpecialistAwaitAnswerState;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

public final class SpecialistAwaitAnswerInteractor extends BaseListInteractor<ExpertsEntitiy> {
    protected final BaseListState<ExpertsEntitiy> createState() {
        return new SpecialistAwaitAnswerState();
    }

    protected final HttpSetting createHttpSetting(int page, int pageSize, HashMap params) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("getSpecialistAwaitAnswerQuestionList");
        setting.setNotifyUser(false);
        // Page and page size are sent as strings; for example, page 2 with size 10 sends "2" and
        // "10".
        setting.putJsonParam("page", String.valueOf(page));
        setting.putJsonParam("pageSize", String.valueOf(pageSize));
        String offset;
        // Only a String offSet is used; a missing or non-String value falls back to "0".
        if (params != null && params.containsKey("offSet") && params.get("offSet") instanceof String) {
            offset = (String) params.get("offSet");
        } else {
            offset = "0";
        }

        setting.putJsonParam("offSet", offset);
        // Only page 1 gets effect 1; all other pages get 0.
        if (page == 1) {
            setting.setEffect(1);
        } else {
            setting.setEffect(0);
        }

        return setting;
    }

    public final void cancleIO() {
    }

    public final void clearState(int type) {
    }
}
