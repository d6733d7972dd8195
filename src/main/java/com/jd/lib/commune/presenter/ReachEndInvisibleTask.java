/*
 * Runnable that, each time it runs, sets the loading state of the owner's current CommuneMainView
 * to "reach_end_invisible".
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.view2.CommuneMainView;

final class ReachEndInvisibleTask implements Runnable {

    final CommuneDetailPresenter owner;

    ReachEndInvisibleTask(CommuneDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CommuneMainView ui = owner.getUI();
        ui.onLoadingStateChanged("reach_end_invisible");
    }
}
