/*
 * Rating bar that, after its normal drawing, paints five star images left to right over the bar,
 * clipped at the current progress fraction. The filled part therefore shows a different image for
 * each star position.
 */
package com.jd.lib.commune.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

import com.jd.lib.commune.R;

import java.util.ArrayList;

/**
 * 支持改变progress之间的渐变色的RatingBar
 *
 */
public class GradientRatingBar extends AppCompatRatingBar {
    private ArrayList<Drawable> starDrawables;

    public GradientRatingBar(Context context) {
        super(context);
        initStarDrawables();
    }

    public GradientRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStarDrawables();
    }

    private void initStarDrawables() {
        // Order matters: index 0 is drawn leftmost, so each drawable is the image for that star
        // slot.
        starDrawables = new ArrayList<>();
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.lib_ec_star_middle_1);
        starDrawables.add(drawable);
        drawable = ContextCompat.getDrawable(getContext(), R.drawable.lib_ec_star_middle_2);
        starDrawables.add(drawable);
        drawable = ContextCompat.getDrawable(getContext(), R.drawable.lib_ec_star_middle_3);
        starDrawables.add(drawable);
        drawable = ContextCompat.getDrawable(getContext(), R.drawable.lib_ec_star_middle_4);
        starDrawables.add(drawable);
        drawable = ContextCompat.getDrawable(getContext(), R.drawable.lib_ec_star_middle_5);
        starDrawables.add(drawable);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a progress drawable, the extra stars are not drawn at all.
        if (getProgressDrawable() != null) {
            // 裁剪到当前进度，再在上面绘制星星
            canvas.save();
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Example: width 200 px, left padding 10 and progress 3 of max 5 give scale 0.6 and a
            // clip edge at 130 px. A max of 0 leaves only the left padding, so no star shows.
            float scale = (getMax() > 0 ? (float) getProgress() / (float) getMax() : 0);
            int progressLeft = (int) (width * scale) + getPaddingLeft();
            canvas.clipRect(0, 0, progressLeft, getHeight());
            int left = getPaddingLeft();
            int top = getPaddingTop();
            // 从左到右依次绘制每个星星
            if (!(starDrawables == null || starDrawables.isEmpty())) {
                for (Drawable dr : starDrawables) {
                    // Each star sits at its natural size next to the previous one, so the stars
                    // line up with the bar only when these sizes match its own star width.
                    dr.setBounds(left, top, left + dr.getIntrinsicWidth(), top + dr.getIntrinsicHeight());
                    left += dr.getIntrinsicWidth();
                    dr.draw(canvas);
                }
            }
            // Restores the canvas saved above, so the clip does not carry into later drawing.
            canvas.restore();
        }
    }
}
