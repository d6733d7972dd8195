/*
 * Bridges the two menu actions of a DeletePopupWindow to the popupListener of a HomeDynamicAdapter
 * for one row, then closes that popup.
 */
package com.jd.lib.commune.adapter;

import com.jd.lib.commune.model.entity.DynamicObject;
import com.jd.lib.commune.view.DeletePopupWindow;

final class AnswerDialogListener implements DeletePopupWindow.DeleteMenuListener {
    final HomeDynamicAdapter presenter;
    final DynamicObject item;
    final int position;
    final DeletePopupWindow dialog;

    AnswerDialogListener(HomeDynamicAdapter presenter, DynamicObject item, int position, DeletePopupWindow dialog) {
        this.presenter = presenter;
        this.item = item;
        this.position = position;
        this.dialog = dialog;
    }

    /**
     * Sends the question id, item id, question's product id and row position; the popup is
     * dismissed even when no listener is set.
     */
    @Override
    public final void onPrimaryAction() {
        if (presenter.popupListener != null) {
            presenter.popupListener.onActionTriggered(item.questionInfo.id, item.id, item.questionInfo.productInfo.id, position);
        }
        dialog.dismiss();
    }

    /**
     * Hands the whole item and its position to onItemClicked, then dismisses the popup.
     */
    @Override
    public final void onSecondaryAction() {
        if (presenter.popupListener != null) {
            presenter.popupListener.onItemClicked(item, position);
        }
        dialog.dismiss();
    }

}
