/*
 * Holds an interactor's last payload in data and its HttpError in error; clearState does nothing.
 */
package com.jd.lib.commune.base;

import com.weltetia.cleanmvp.engine.BaseState;
import com.weltetia.jdsdk.network.toolbox.HttpError;

public class CommuneState extends BaseState {
    @Override
    public void clearState(int state) {

    }

    public Object data;

    public HttpError error;
}
