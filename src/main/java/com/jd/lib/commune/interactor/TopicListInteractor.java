/*
 * Builds the getTopicList request for one page of topics from the page number, the page size and
 * an optional offSet value in params. The class keeps no fields, so cancleIO and clearState have
 * nothing to cancel or reset.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.model.category.TopicListEntity;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

/**
 * Pages the Q&A topics (activities).
 */
public final class TopicListInteractor extends BaseListInteractor<TopicListEntity> {

    /**
     * Sends page, pageSize and the offSet cursor, "0" when params holds none. Only page 1 gets
     * effect 1.
     */
    protected final HttpSetting createHttpSetting(int page, int pageSize, HashMap params) {
        // Each call starts from a new setting, so no parameters carry over from an earlier page.
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("getTopicList");
        setting.putJsonParam("page", String.valueOf(page));
        setting.putJsonParam("pageSize", String.valueOf(pageSize));
        String offset;
        // The instanceof test also rejects a missing key or a non-String value, e.g. an Integer
        // 20, and both fall back to "0".
        if (params != null && params.get("offSet") instanceof String) {
            offset = (String) params.get("offSet");
        } else {
            offset = "0";
        }
        setting.putJsonParam("offSet", offset);
        // Page 2 and any later page, and also 0 or a negative page, get effect 0.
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
