package com.jd.lib.commune.interactor;

import com.jd.lib.commune.model.entity.ActivityDetailEntity;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

/**
 * Pages one Q&A topic (activity): its header and its questions with their answers.
 */
public final class ActDetailInteractor extends BaseListInteractor<ActivityDetailEntity> {

    /**
     * Sends the topicId from params, pageSize and the offSet cursor, "0" when params holds none.
     * Only page 1 gets effect 1.
     */
    protected final HttpSetting createHttpSetting(int page, int pageSize, HashMap params) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("getTopicDetail");
        if (params != null && params.get("topicId") instanceof String) {
            setting.putJsonParam("topicId", (String) params.get("topicId"));
        }
        setting.putJsonParam("pageSize", String.valueOf(pageSize));
        String offset;
        if (params != null && params.get("offSet") instanceof String) {
            offset = (String) params.get("offSet");
        } else {
            offset = "0";
        }
        setting.putJsonParam("offSet", offset);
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
