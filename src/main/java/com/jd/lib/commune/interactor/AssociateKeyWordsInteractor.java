/*
 * Requests the keywords associated with a search key and keeps them in a KeyWordsState created
 * with the interactor. AssociateKeyWordsListener fills that state and then posts the event that
 * prompts the view to read it.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.model.state.KeyWordsState;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class AssociateKeyWordsInteractor extends BaseInteractor {

    /**
     * Package-visible so AssociateKeyWordsListener can write keywords into it directly; it is
     * non-null from construction.
     */
    com.jd.lib.commune.model.state.KeyWordsState keyWordsState;

    public AssociateKeyWordsInteractor() {
        keyWordsState = new KeyWordsState();
    }

    public KeyWordsState getKeyWordsState() {
        return keyWordsState;
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int loaddingH) {

    }

    public void loadKeyWords(String sKey) {
        HttpSetting httpSetting = CommuneHttpSettingFactory.create();
        httpSetting.setFunctionId("associateKeyWords");
        httpSetting.setEffect(0);
        httpSetting.setLocalFileCache(true);
        // Responses are cached locally for one day: 1000 ms × 60 × 60 × 24 = 86,400,000 ms.
        httpSetting.setLocalFileCacheTime(1000L * 60 * 60 * 24);
        httpSetting.putJsonParam("key", sKey);
        // Needed because the listener reads the response through getFastJsonObject.
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new AssociateKeyWordsListener(this));
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }
}
