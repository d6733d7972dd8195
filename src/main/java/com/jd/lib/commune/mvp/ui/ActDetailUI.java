/*
 * Calls the activity detail presenter makes on its screen: each list method gets the presenter's
 * one item list, and checkAuth receives the ask action with the auth answer, topicId and
 * topicName.
 */
package com.jd.lib.commune.mvp.ui;

import com.jd.lib.commune.common.CommuneAction;
import com.jd.lib.commune.common.WareItem;
import com.weltetia.cleanmvp.presenter.BaseListUI;
import com.weltetia.common.entity.ShareInfo;

import java.util.List;

/**
 * The activity detail screen as its presenter drives it.
 */
public interface ActDetailUI extends BaseListUI {
    void showItems(List<WareItem> items, boolean hasMoreData);

    void showEmptyView(List<WareItem> items);

    void showErrorView(List<WareItem> items);

    void setShareVisible(boolean visible, ShareInfo shareInfo);

    void setHasMore(boolean hasMore);

    void setAskButtonVisible(boolean visible);

    void checkAuth(CommuneAction latestAction);
}
