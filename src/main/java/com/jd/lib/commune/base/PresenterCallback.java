package com.jd.lib.commune.base;

import com.weltetia.cleanmvp.common.NormalListener;

/**
 * The interactor's callback into its presenter. Results are handed on as RefreshTask or ErrorTask
 * through the presenter's handler, so the presenter sees them on the main thread; after detach the
 * handler is null and results are dropped.
 */
final class PresenterCallback implements NormalListener {
    final BaseListPresenter<?> presenter;

    PresenterCallback(BaseListPresenter<?> presenter) {
        this.presenter = presenter;
    }

    void onLoadSuccess() {
        post(new RefreshTask(this));
    }

    void onLoadError() {
        post(new ErrorTask(this));
    }

    private void post(Runnable task) {
        // Tasks are registered under the same lock that onDetach uses to remove them.
        synchronized (presenter.lock) {
            if (null != presenter.handler) {
                presenter.pendingTasks.add(task);
                presenter.handler.post(task);
            }
        }
    }
}
