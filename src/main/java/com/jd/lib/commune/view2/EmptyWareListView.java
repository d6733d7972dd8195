/*
 * Implements WareView as a no-op: error, empty and product states, search text, loaded products,
 * selected counts, load state, list scrolling and adapter setup are all ignored. It also ignores
 * the IBaseUI progress and toast calls and returns false from isRetain.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.entity.WareInfoBean;
import com.jd.lib.commune.adapter.HorizontalImageAdapter;
import com.jd.lib.commune.adapter.WareListAdapter;

import java.util.ArrayList;

/**
 * 空实现
 */
public final class EmptyWareListView implements WareView {
    @Override
    public final void showError() {

    }

    @Override
    public final void showEmpty() {

    }

    @Override
    public final void showProducts() {

    }

    @Override
    public final void setSearchText(String totalNum) {

    }

    @Override
    public final void onProductsLoaded(ArrayList<WareInfoBean> arrayList) {

    }

    @Override
    public final void setSelectedCount(int total) {

    }

    @Override
    public final void setLoadState(String msg) {

    }

    @Override
    public final void scrollSelectedList() {

    }

    /**
     * The two adapters passed in are not stored, so this object never holds a reference to either.
     */
    @Override
    public final void setAdapters(HorizontalImageAdapter imageAdapter, WareListAdapter wareAdapter) {

    }

    @Override
    public final void showProgress() {

    }

    @Override
    public final void hideProgress() {

    }

    public final void showToast(String msg) {

    }

    public final boolean isRetain() {
        return false;
    }
}
