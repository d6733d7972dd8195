// Stand-in for the platform SDK's com.weltetia.common.utils.AnimUtils.
package com.weltetia.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the platform SDK's AnimUtils: the "fly into the cart" animation. The image is
 * laid over the window and moves on a curve from the start point, bent towards the control
 * point, to the centre of the cart view; then it is taken away and the listener hears
 * onFinish(). Without an Activity (no window to draw over) the listener hears onFinish() at once.
 */
public class AnimUtils {

    /** How long the flight takes, in milliseconds. */
    public static final long DURATION = 600;

    public interface OnAnimFinishListener {
        void onFinish();
    }

    /**
     * @param image     the view that flies; it must not have a parent yet
     * @param start     window coordinates where the flight starts
     * @param control   window coordinates that the curve bends towards
     * @param cartView  where the flight ends (its centre)
     * @param imageSize the size of the flying image in dp
     */
    public static void startAddCarAnim(Context context, final ImageView image, int[] start, int[] control, View cartView,
                                       final OnAnimFinishListener listener, int imageSize) {
        if (!(context instanceof Activity) || image == null || cartView == null
                || ((Activity) context).getWindow() == null) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        final ViewGroup overlay = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        final int size = (int) (imageSize * context.getResources().getDisplayMetrics().density + 0.5f);
        int[] cart = new int[2];
        cartView.getLocationInWindow(cart);
        final float x0 = start[0] - size / 2f;
        final float y0 = start[1] - size / 2f;
        final float x1 = control[0] - size / 2f;
        final float y1 = control[1] - size / 2f;
        final float x2 = cart[0] + cartView.getWidth() / 2f - size / 2f;
        final float y2 = cart[1] + cartView.getHeight() / 2f - size / 2f;

        ViewParent oldParent = image.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(image);
        }
        overlay.addView(image, new FrameLayout.LayoutParams(size, size));
        image.setTranslationX(x0);
        image.setTranslationY(y0);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                float u = 1 - t;
                // A quadratic Bezier curve through the control point.
                image.setTranslationX(u * u * x0 + 2 * u * t * x1 + t * t * x2);
                image.setTranslationY(u * u * y0 + 2 * u * t * y1 + t * t * y2);
                image.setScaleX(1 - 0.5f * t);
                image.setScaleY(1 - 0.5f * t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlay.removeView(image);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }
}
