/*
 * Receives the associated-keywords response, writes the parsed list or null into the owner's
 * KeyWordsState, and posts "SHOW_SEARCH_TOPLIST" on EventBus. Both onEnd with a response and
 * onError post that one event, so subscribers must read the state to tell a missing result from a
 * list.
 */
package com.jd.lib.commune.interactor;

import com.jd.framework.json.JDJSONArray;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class AssociateKeyWordsListener implements HttpGroup.OnAllListener{
    final AssociateKeyWordsInteractor owner;

    AssociateKeyWordsListener(AssociateKeyWordsInteractor owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int i, int i1) {
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // A null response leaves the earlier keywords in place and posts nothing.
        if (httpResponse != null){
            JDJSONArray jdjsonArray = httpResponse.getFastJsonObject().optJSONArray("keyWords");
            // A missing "keyWords" array stores null, not an empty list.
            if (jdjsonArray == null) {
                owner.keyWordsState.setKeyWords(null);
                EventBus.getDefault().post(new ExtraHolder("SHOW_SEARCH_TOPLIST"));
            }else {
                owner.keyWordsState.setKeyWords(JsonUtil.parseArray(jdjsonArray.toString(), String.class));
                EventBus.getDefault().post(new ExtraHolder("SHOW_SEARCH_TOPLIST"));
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        owner.keyWordsState.setKeyWords(null);
        EventBus.getDefault().post(new ExtraHolder("SHOW_SEARCH_TOPLIST"));
    }
}
