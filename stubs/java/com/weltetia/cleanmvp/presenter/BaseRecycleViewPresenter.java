// Stand-in for the platform's MVP paged-list presenter com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A paged list presenter. getFirstPageData asks the interactor for page 1 with the given params,
 * getNextPageData for the page after currentPage with the params last set (setHashMap), or calls
 * reachEnd when judgeHasNextPage said there is none. Each loaded page goes to handleData (with
 * currentPage already set to it), then the footer shows "loading_success" or reachEnd runs; a
 * failed page goes to handleNetError, after page 1 with the footer at "loading_failed" and
 * currentPage unchanged, so the next call asks for the same page again. An answer to a request
 * made before the latest getFirstPageData is dropped.
 */
public abstract class BaseRecycleViewPresenter<E, V extends BaseListUI> extends BasePresenter<V> {

    protected BaseListInteractor<E> baseListInteractor;

    /**
     * The last page handed to handleData; 0 before the first.
     */
    protected int currentPage;

    private int pageSize = 10;
    private HashMap<String, String> hashMap;
    private boolean hasNextPage = true;
    private boolean loading;
    private int generation;

    public BaseRecycleViewPresenter() {
        baseListInteractor = createInteractor();
    }

    protected abstract BaseListInteractor<E> createInteractor();

    protected abstract void handleData(Object data, int page);

    protected abstract void handleNetError(HttpError error, int page);

    /**
     * The page's items; the base keeps them in the list state.
     */
    protected ArrayList getArrayFormData(Object data) {
        return null;
    }

    /**
     * By default: the page came full.
     */
    protected boolean judgeHasNextPage(Object data) {
        ArrayList items = getArrayFormData(data);
        return items != null && items.size() >= pageSize;
    }

    protected BaseListState getBaseListState() {
        return baseListInteractor.getState();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    public void getFirstPageData(HashMap<String, String> params) {
        setHashMap(params);
        generation++;
        hasNextPage = true;
        request(1);
    }

    public void getNextPageData() {
        if (loading) {
            return;
        }
        if (!hasNextPage) {
            reachEnd();
            return;
        }
        request(currentPage + 1);
    }

    /**
     * There is no further page.
     */
    protected void reachEnd() {
        setFooterState("reach_end");
    }

    private void request(int page) {
        loading = true;
        final int requestGeneration = generation;
        baseListInteractor.requestPage(page, pageSize, hashMap, new BaseListInteractor.PageCallback<E>() {
            @Override
            public void onPage(E data, int page) {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                onPageLoaded(data, page);
            }

            @Override
            public void onPageError(HttpError error, int page) {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                if (page > 1) {
                    setFooterState("loading_failed");
                }
                handleNetError(error, page);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void onPageLoaded(E data, int page) {
        currentPage = page;
        hasNextPage = judgeHasNextPage(data);
        BaseListState<E> state = baseListInteractor.getState();
        if (state != null) {
            state.putPage(data, page, getArrayFormData(data), hasNextPage);
        }
        handleData(data, page);
        if (hasNextPage) {
            setFooterState("loading_success");
        } else {
            reachEnd();
        }
    }

    private void setFooterState(String footerState) {
        V ui = getUI();
        if (ui != null) {
            ui.setFooterState(footerState);
        }
    }
}
