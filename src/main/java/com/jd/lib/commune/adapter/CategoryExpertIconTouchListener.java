/*
 * Turns a finger released on a TextView's right-hand compound drawable into an expert-icon action
 * on the owning CategoryAnswerAdapter, plus a tracking event. Both carry the view's String tag.
 * Nothing fires while the owner's expertIconShown flag is set, or when the tag is missing or not a
 * String.
 */
package com.jd.lib.commune.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.commune.util.CommuneMtaTracker;

final class CategoryExpertIconTouchListener implements View.OnTouchListener {
    final CategoryAnswerAdapter owner;

    CategoryExpertIconTouchListener(CategoryAnswerAdapter owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View view, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_UP) && ((view instanceof TextView)) && (!this.owner.expertIconShown)) {
            TextView textView = (TextView) view;
            // Index 2 is the right drawable. For example, width 300, total right padding 60 and
            // right padding 10 accept x from 240 to 290.
            Drawable drawable = textView.getCompoundDrawables()[2];
            // the touch was released on the right-hand compound drawable
            if ((drawable != null) && (event.getX() >= textView.getWidth() - textView.getTotalPaddingRight())
                    && (event.getX() <= textView.getWidth() - textView.getPaddingRight())){
                Object tag = textView.getTag();
                if ((tag != null) && ((tag instanceof String))) {
                    CategoryAnswerAdapter.onExpertIconClick(this.owner, (String) tag);
                    CommuneMtaTracker.sendCommonData(this.owner.mContext, "QA_CategoryDetail_ExpertIcon", (String) tag, "QA_CategoryDetail");
                }
            }
        }
        // Returns true for every event, so the touch is always consumed and the view's own click
        // handling never runs.
        return true;
    }
}
