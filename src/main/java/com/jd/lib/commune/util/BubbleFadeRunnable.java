/*
 * Fades a view out over one second with a decelerating alpha animation, then hides it through
 * CommuneDialogs. RedPointManager.showNoticeBubble posts it eight seconds after the notice bubble
 * appears.
 */
package com.jd.lib.commune.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

final class BubbleFadeRunnable implements Runnable {
    final RedPointManager manager;
    final View view;

    BubbleFadeRunnable(RedPointManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    public final void run() {
        if (this.view != null) {
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(1000L);
            animation.setInterpolator(new DecelerateInterpolator());
            this.view.startAnimation(animation);
        }

        // The hide call runs even when the view is null, in which case no animation was started.
        CommuneDialogs.hideView(this.view);
    }
}
