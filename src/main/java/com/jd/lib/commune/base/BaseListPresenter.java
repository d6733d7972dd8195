/*
 * Drives paged loading for a list screen. start resets to page 1 and requests data through the
 * interactor made by the subclass; loadMore moves to the next page while hasMore holds. The
 * PresenterCallback registered in the constructor reports results back. page, hasMore, loadingMore
 * and reachedEnd are shared by these paths. Tasks kept in pendingTasks are removed from the
 * main-thread handler on detach.
 */
package com.jd.lib.commune.base;

import android.os.Handler;
import android.os.Looper;

import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseListPresenter<P extends IBaseUI> extends BasePresenter<P> {

    protected int page = 1;

    protected boolean hasMore = false;

    protected boolean loadingMore = false;

    Handler handler = new Handler(Looper.getMainLooper());

    protected int pageSize = 10;

    protected boolean reachedEnd = false;


    protected final CommuneState getState() {
        return interactor.getState();
    }

    protected void onLoadError() {
        reachedEnd = false;
        // If a later page fails, the next loadMore retries that page. For example, page 3 fails,
        // loadingMore becomes true, and loadMore requests page 3 again without incrementing.
        if (page != 1) {
            loadingMore = true;
        }

        CommuneState state = interactor.getState();

        onPageError(page);
    }

    protected HttpInteractor interactor;

    protected abstract HttpInteractor createInteractor();

    protected abstract void onPageError(int targetPage);

    protected abstract void onDataLoaded(Object data, int page);

    protected abstract boolean hasData(Object data);

    /**
     * createInteractor runs inside this constructor, before subclass field initializers, so
     * implementations must not depend on subclass fields.
     */
    public BaseListPresenter() {
        this.interactor = createInteractor();
        if (null == interactor) {
            throw new NullPointerException("createInteractor() can not return null");
        }

        interactor.setListener(new PresenterCallback(this));
    }

    protected void refresh() {
        loadingMore = false;
        reachedEnd = false;
        // hasMore is recomputed from the newest state data before onDataLoaded sees it.
        hasMore = hasData(interactor.getState().data);
        onDataLoaded(interactor.getState().data, page);
    }

    private HashMap params;

    /**
     * A new start always begins at page 1 and keeps params for later loadMore calls.
     */
    public final void start(HashMap params) {
        page = 1;
        this.params = params;
        interactor.requestData(page, pageSize, params);
    }

    public final HashMap getParams() {
        return params;
    }


    public final void setParams(HashMap params) {
        this.params = params;
    }

    public void loadMore() {
        // When hasMore is false, markReachEnd runs only once. reachedEnd then blocks repeat calls
        // until refresh or onLoadError clears it.
        if (hasMore) {
            if (!loadingMore) {
                page++;
            }

            interactor.requestData(page, pageSize, params);
        } else if (!reachedEnd) {
            markReachEnd();
        }
    }

    protected void markReachEnd() {
        this.reachedEnd = true;
    }

    @Override
    protected void onDetach(IBaseUI ui) {
        // Under the lock, each pending task is removed from the handler before the list is cleared
        // and the handler reference dropped.
        synchronized (lock) {
            for (Runnable pendingTask : pendingTasks) {
                handler.removeCallbacks(pendingTask);
            }
            pendingTasks.clear();
            // release the handler
            handler = null;
        }
    }

    ArrayList<Runnable> pendingTasks = new ArrayList();
    final Object lock = new Object();
}
