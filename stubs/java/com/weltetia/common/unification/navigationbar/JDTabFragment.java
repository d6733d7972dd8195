// Stand-in for the platform SDK's com.weltetia.common.unification.navigationbar.JDTabFragment.
package com.weltetia.common.unification.navigationbar;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;

/**
 * Stand-in for the platform SDK's JDTabFragment: an MVP fragment that can be one tab of the
 * host's navigation bar. The host hands it the key presses (onKeyDown: true when the fragment
 * used the key) and the taps on the navigation bar (clickNavigation) while it is shown; by
 * default it uses neither. A tab keeps its view: when its host takes it off and puts it back
 * (a pager given a new adapter), the view made the first time is shown again, so its list and
 * its requests go on.
 */
public abstract class JDTabFragment<P extends BasePresenter, N> extends MvpBaseFragment<P, N> {

    private View tabView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (tabView == null) {
            tabView = super.onCreateView(inflater, container, savedInstanceState);
        } else if (tabView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tabView.getParent()).removeView(tabView);
        }
        return tabView;
    }

    /**
     * The pager shows or hides this tab: once its view exists, its presenter is shown as far as
     * the hint says, so only the tab in sight acts on the presenter's results.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (presenter != null && getView() != null) {
            presenter.setIsShow(isVisibleToUser);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * @param navigationId the navigation item tapped
     * @param index        its position in the navigation bar
     * @param tag          its name
     */
    public void clickNavigation(int navigationId, int index, String tag) {
    }
}
