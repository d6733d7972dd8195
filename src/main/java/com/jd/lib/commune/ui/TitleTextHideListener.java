/*
 * Hides the title's titleText through CommuneDialogs.hideView once the animation it listens to
 * ends, which on Android also happens after a cancel.
 */
package com.jd.lib.commune.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jd.lib.commune.util.CommuneDialogs;

final class TitleTextHideListener extends AnimatorListenerAdapter {
    final CommuneCommonTitle title;
    TitleTextHideListener(CommuneCommonTitle title) {
        this.title = title;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        CommuneDialogs.hideView(title.titleText);
    }
}
