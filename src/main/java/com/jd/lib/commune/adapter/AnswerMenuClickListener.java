/*
 * Handles a tap on an answer's menu button by opening a report popup next to that button and
 * connecting the popup's action to a DeleteActionListener. The answer's delBtn string goes both to
 * the popup and to the action listener, so one value decides what the popup is built with and
 * which branch its action takes.
 */
package com.jd.lib.commune.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.jd.lib.commune.model.adapter.AnswerViewHolder;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view.ReportPopupWindow;

final class AnswerMenuClickListener implements View.OnClickListener {
    final QuestionDetailAdapter owner;
    final Answer answer;
    final Context context;
    final AnswerViewHolder target;
    /**
     * Kept so that the action can read the row's adapter position when it runs, not when this
     * listener is built.
     */
    final RecyclerView.ViewHolder viewHolder;

    AnswerMenuClickListener(QuestionDetailAdapter owner, Answer answer, Context context, AnswerViewHolder target, RecyclerView.ViewHolder viewHolder) {
        this.owner = owner;
        this.answer = answer;
        this.context = context;
        this.target = target;
        this.viewHolder = viewHolder;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final void onClick(View view) {
        final String type = answer.delBtn;
        ReportPopupWindow popupWindow = new ReportPopupWindow(context, type);
        View content = popupWindow.getContentView();
        int[] location = CommuneDialogs.calcPopupPosition(target.popButton, content);
        // The computed x is moved 30 pixels left. With Gravity.START | Gravity.TOP, showAtLocation
        // treats the pair as the popup's top-left corner.
        int offset = 30;
        location[0] = location[0] - offset;  //微调
        popupWindow.showAtLocation(target.popButton, Gravity.START | Gravity.TOP, location[0], location[1]);

        // The action listener gets this listener, the type and the popup, so it can reach the
        // answer and dismiss the popup.
        popupWindow.setListener(new DeleteActionListener(this, type, popupWindow));
    }
}
