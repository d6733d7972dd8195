/*
 * Shows the report-or-delete popup for an answer row and connects its action to
 * ReportClickCallback. The Answer comes from the tapped view's tag, which CommuneCommentAdapter
 * sets in its answer bind.
 */
package com.jd.lib.commune.adapter;

import android.view.Gravity;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view.ReportPopupWindow;

final class PopMenuClickListener implements View.OnClickListener {

    final CommuneCommentAdapter adapter;

    PopMenuClickListener(CommuneCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.commune_pop_btn && view.getTag() instanceof Answer) {
            Answer answerItem = (Answer) view.getTag();
            // "1" makes the popup a delete action; any other value, including null, makes it a
            // report action.
            String deleteText = answerItem.delBtn;//"1" 为删除按钮，否则为举报按钮
            ReportPopupWindow popupWindow = new ReportPopupWindow(adapter.context, deleteText);
            View popView = popupWindow.getContentView();
            // The popup is anchored to adapter.popButton, the button from the latest answer bind,
            // and its x is moved 30 px left of the computed spot.
            int[] xy = CommuneDialogs.calcPopupPosition(adapter.popButton, popView);
            xy[0] -= 30;
            popupWindow.showAtLocation(adapter.popButton, Gravity.TOP | Gravity.START, xy[0], xy[1]);
            popupWindow.setListener(new ReportClickCallback(this, deleteText, answerItem, popupWindow));
        }
    }
}
