package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.entity.WareInfoBean;
import com.jd.lib.commune.adapter.HorizontalImageAdapter;
import com.jd.lib.commune.adapter.WareListAdapter;

import java.util.ArrayList;

/**
 * 空实现
 */
public final class EmptyWareListView implements WareView {
    /**
     * Every method is a no-op. WareView calls are accepted and ignored, and nothing is drawn or
     * stored. isRetain's false is the only value this class returns.
     */
    @Override
    public final void startEdit() {

    }

    @Override
    public final void showWareEdit() {

    }

    @Override
    public final void finishEdit() {

    }

    @Override
    public final void onSubmitted(String totalNum) {

    }

    @Override
    public final void updateWares(ArrayList<WareInfoBean> arrayList) {

    }

    @Override
    public final void showInOneLine(int total) {

    }

    @Override
    public final void onInfoIdChanged(String msg) {

    }

    @Override
    public final void clearWares() {

    }

    /**
     * Neither adapter is kept, so later adapter updates never reach this view.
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
