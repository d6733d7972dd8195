/*
 * Runnable that holds one list position and, when run, tells the owner's current CommuneMainView
 * that the item at that position changed.
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.view2.CommuneMainView;

final class ShowPositionTask implements Runnable {

    final CommuneDetailPresenter owner;

    final int position;

    ShowPositionTask(CommuneDetailPresenter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        CommuneMainView ui = owner.getUI();
        ui.onItemChanged(position);
    }
}
