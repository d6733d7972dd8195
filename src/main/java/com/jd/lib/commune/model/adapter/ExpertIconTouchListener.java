/*
 * Opens the expert info dialog when the right-hand drawable of the nickname is tapped. It reads
 * the answer from the view's tag and, when the answer has an expert, sends a click event with the
 * expert id.
 */
package com.jd.lib.commune.model.adapter;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class ExpertIconTouchListener implements View.OnTouchListener {

    final AnswerViewHolder holder;

    ExpertIconTouchListener(AnswerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP is acted on, yet every event returns true. The listener therefore
        // consumes all touches on the view while it is attached, and the view's click listener
        // does not run.
        if (event.getAction() == MotionEvent.ACTION_UP && view instanceof TextView) {
            TextView textView = (TextView) view;
            Drawable drawable = textView.getCompoundDrawables()[2];
            if (drawable != null) {
                // The hit area runs from where the total right padding (drawable plus padding)
                // begins to where the plain right padding begins. For example, width 300, total
                // right padding 60 and padding 10 accept x from 240 to 290.
                boolean touchable = event.getX() >= (textView.getWidth() - textView.getTotalPaddingRight()) && (event.getX() <= (textView.getWidth() - textView.getPaddingRight()));
                if (touchable) {
                    Object object = textView.getTag();
                    if (object != null && object instanceof Answer) {
                        Answer answer = (Answer) object;
                        CommuneDialogs.showExpertInfo(holder.context, answer.expert);

                        //达人点击
                        if (answer.expert != null) {
                            CommuneMtaTracker.sendCommonData(holder.context, "QA_Detail_ExpertIcon", answer.expert.expertId, "QA_Detail");
                        }

                    }
                }
            }
        }
        return true;
    }
}
