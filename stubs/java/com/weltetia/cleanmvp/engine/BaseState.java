// Stand-in for the platform's MVP state base com.weltetia.cleanmvp.engine.BaseState.
package com.weltetia.cleanmvp.engine;

/**
 * What an interactor has loaded, read by its presenter.
 */
public class BaseState {

    /**
     * Called to drop what is held; the argument says what to clear. Keeps everything here.
     */
    public void clearState(int state) {
    }
}
