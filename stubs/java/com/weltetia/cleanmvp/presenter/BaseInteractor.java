// Stand-in for the platform's MVP interactor base com.weltetia.cleanmvp.presenter.BaseInteractor.
package com.weltetia.cleanmvp.presenter;

/**
 * Loads data for a presenter.
 */
public class BaseInteractor {

    /**
     * Cancels running requests; nothing runs in the base.
     */
    public void cancleIO() {
    }

    /**
     * Drops held state; the base holds none.
     */
    public void clearState(int state) {
    }
}
