/*
 * Handles the single action of a DeletePopupWindow for one row by calling onAnonymousToggled on
 * the adapter with the item and its position.
 */
package com.jd.lib.commune.adapter;

import com.jd.lib.commune.model.entity.DynamicObject;
import com.jd.lib.commune.view.DeletePopupWindow;

final class DeleteConfirmListener implements DeletePopupWindow.ItemActionListener {
    final HomeDynamicAdapter presenter;
    final DynamicObject item;
    final int position;
    final DeletePopupWindow dialog;

    DeleteConfirmListener(HomeDynamicAdapter presenter, DynamicObject item, int position, DeletePopupWindow dialog) {
        this.presenter = presenter;
        this.item = item;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        HomeDynamicAdapter.onAnonymousToggled(presenter, item, position);
        dialog.dismiss();
    }

}
