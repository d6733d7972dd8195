/*
 * Declares the calls for a linked-product picker: error, empty and product states, search text,
 * loaded WareInfoBean lists, selected count, load state, scrolling the selected list, and
 * installing its two adapters. EmptyWareListView implements each as a no-op.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.entity.WareInfoBean;
import com.jd.lib.commune.adapter.HorizontalImageAdapter;
import com.jd.lib.commune.adapter.WareListAdapter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

/**
 * 关联商品状态UI
 */
public interface WareView extends IBaseUI {
    void showError();

    void showEmpty();

    void showProducts();

    void setSearchText(String entityType);

    void onProductsLoaded(ArrayList<WareInfoBean> wareInfoBeans);

    void setSelectedCount(int visibleCount);

    void setLoadState(String infoId);

    void scrollSelectedList();

    void setAdapters(HorizontalImageAdapter horizontalImageAdapter, WareListAdapter wareListAdapter);
}
