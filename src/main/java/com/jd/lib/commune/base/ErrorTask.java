/*
 * A Runnable that forwards to the callback's presenter onLoadError, so error handling can run as a
 * queued task.
 */
package com.jd.lib.commune.base;

final class ErrorTask implements Runnable {
    final PresenterCallback owner;

    ErrorTask(PresenterCallback owner) {
        this.owner = owner;
    }

    @Override public final void run() {
        owner.presenter.onLoadError();
    }
}
