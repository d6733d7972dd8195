// Stand-in for the platform SDK's com.weltetia.common.unification.navigationbar.JDTabFragment.
package com.weltetia.common.unification.navigationbar;

import android.view.KeyEvent;

import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;

/**
 * Stand-in for the platform SDK's JDTabFragment: an MVP fragment that can be one tab of the
 * host's navigation bar. The host hands it the key presses (onKeyDown: true when the fragment
 * used the key) and the taps on the navigation bar (clickNavigation) while it is shown; by
 * default it uses neither.
 */
public abstract class JDTabFragment<P extends BasePresenter, N> extends MvpBaseFragment<P, N> {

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
