/*
 * Adds footer states to the paged presenter. After a refresh the footer shows reach_end when the
 * list is null, empty or hasMore is false, and loading_success otherwise. A failed load after page
 * 1 shows loading_failed. markReachEnd also sets reach_end.
 */
package com.jd.lib.commune.base;

import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

public abstract class PagedListPresenter<P extends BaseListUI> extends BaseListPresenter<P> {
    @Override
    protected final void markReachEnd() {
        super.markReachEnd();
        getUI().setFooterState("reach_end");
    }

    @Override
    protected final void refresh() {
        // super.refresh recomputes hasMore before it is read below.
        super.refresh();
        CommuneState state = getState();
        Object data = state.data;
        ArrayList<?> list = extractList(data);
        // 判断是不是没有数据
        if (list == null || list.size() == 0) {
            markReachEnd();
        } else {
            if (hasMore) {
                getUI().setFooterState("loading_success");
            } else {
                markReachEnd();
            }
        }
    }

    @Override
    protected final void onLoadError() {
        super.onLoadError();
        if (page > 1) {
            getUI().setFooterState("loading_failed");
        }
    }

    protected abstract ArrayList<?> extractList(Object data);
}
