/*
 * A Runnable that forwards to the callback's presenter refresh, so a loaded result can be handled
 * as a queued task.
 */
package com.jd.lib.commune.base;

final class RefreshTask implements Runnable {
    final PresenterCallback owner;

    RefreshTask(PresenterCallback owner) {
        this.owner = owner;
    }

    @Override public final void run() {
        owner.presenter.refresh();
    }
}
