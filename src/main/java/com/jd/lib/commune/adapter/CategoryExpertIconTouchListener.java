package com.jd.lib.commune.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.commune.util.CommuneMtaTracker;

final class CategoryExpertIconTouchListener implements View.OnTouchListener {
    final CategoryAnswerAdapter owner;

    CategoryExpertIconTouchListener(CategoryAnswerAdapter paramCategoryAnswerAdapter) {
        this.owner = paramCategoryAnswerAdapter;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Action 1 is ACTION_UP. Nothing happens while expertIconShown is set.
        if ((paramMotionEvent.getAction() == MotionEvent.ACTION_UP) && ((paramView instanceof TextView)) && (!this.owner.expertIconShown)) {
            TextView localTextView = (TextView) paramView;
            // Index 2 of getCompoundDrawables() is the right-hand drawable, in left, top, right,
            // bottom order.
            Drawable localDrawable = localTextView.getCompoundDrawables()[2];
            // the touch was released on the right-hand compound drawable
            if ((localDrawable != null) && (paramMotionEvent.getX() >= localTextView.getWidth() - localTextView.getTotalPaddingRight())
                    && (paramMotionEvent.getX() <= localTextView.getWidth() - localTextView.getPaddingRight())){
                // Only a String tag triggers the owner call and the tracking event, and both
                // receive that same value.
                Object localObject = localTextView.getTag();
                if ((localObject != null) && ((localObject instanceof String))) {
                    localObject = (String) localObject;
                    CategoryAnswerAdapter.onExpertIconClick(this.owner, (String) localObject);
                    CommuneMtaTracker.sendCommonData(this.owner.mContext, "QA_CategoryDetail_ExpertIcon", (String) localObject, "QA_CategoryDetail");
                }
            }
        }
        // Always returns true, so the view consumes every touch, including those outside the icon.
        return true;
    }
}
