/*
 * Implements TagListView with empty bodies: tips, progress and toasts are ignored, and isRetain
 * returns false, whatever list is passed.
 */
package com.jd.lib.commune.view2;

import java.util.List;

/**
 * 空实现
 */
public final class EmptyTagView implements TagListView {

    @Override
    public final void showTips(List<String> tags) {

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
