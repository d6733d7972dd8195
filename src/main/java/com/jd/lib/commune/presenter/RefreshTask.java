/*
 * Runnable that makes its owner reload its data each time it runs.
 */
package com.jd.lib.commune.presenter;

final class RefreshTask implements Runnable {

    final CommuneDetailPresenter owner;

    RefreshTask(CommuneDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reloadData();
    }
}
