// Stand-in for the platform's MVP view contract com.weltetia.cleanmvp.presenter.IBaseUI.
package com.weltetia.cleanmvp.presenter;

/**
 * A view that a BasePresenter drives.
 */
public interface IBaseUI {

    void showProgress();

    void hideProgress();
}
