/*
 * Opens the expert info dialog when the right-hand compound drawable of an answer author's name is
 * touched, and sends a tracking event with the expert id. It reads the Answer that
 * CommuneCommentAdapter stored as the view's tag.
 */
package com.jd.lib.commune.adapter;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;

/**
 * 行家图标点击
 */
final class ExpertIconTouchListener implements View.OnTouchListener {

    final CommuneCommentAdapter adapter;

    ExpertIconTouchListener(CommuneCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_UP:
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    // Index 2 is the right drawable in TextView's left, top, right, bottom order.
                    final Drawable d = tv.getCompoundDrawables()[2];
                    if (d == null) {
                        return true;
                    }
                    // The hit area starts at the total right padding, which includes the drawable
                    // and its padding, and ends at the plain right padding. With width 300, total
                    // right padding 50 and padding 10, x must lie between 250 and 290.
                    boolean isInnerWidth = (event.getX() >= (tv.getWidth() - tv.getTotalPaddingRight())) &&
                            (event.getX() <= (tv.getWidth() - tv.getPaddingRight()));    //如果点击图片，进行相应操作
                    if (isInnerWidth) {
                        Object objAnswer = tv.getTag();
                        if (objAnswer != null && objAnswer instanceof Answer) {
                            Answer answerBean = (Answer) objAnswer;
                            CommuneDialogs.showExpertInfo(adapter.context, answerBean.expert);
                            if (answerBean.expert != null) {
                                CommuneMtaTracker.sendCommonData(adapter.context, "QA_Comment_ExpertIcon",
                                        answerBean.expert.expertId, "QA_Comment");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Every event is consumed, including ACTION_DOWN, so the name view gets no other touch
        // handling.
        return true;
    }
}
