// Stand-in for the platform's MVP list-view contract com.weltetia.cleanmvp.presenter.BaseListUI.
package com.weltetia.cleanmvp.presenter;

/**
 * A paged list view. Footer states: "loading", "loading_success", "loading_failed",
 * "reach_end", "reach_end_invisible".
 */
public interface BaseListUI extends IBaseUI {

    void setFooterState(String footerState);

    void showToast(String message);
}
