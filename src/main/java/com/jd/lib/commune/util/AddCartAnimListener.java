/*
 * Runs when the add-to-cart flight animation ends: it refreshes the cart badge from the current
 * cart count, then plays add_shoppingcar_anim on the badge.
 */
package com.jd.lib.commune.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.weltetia.common.R;
import com.weltetia.common.utils.AnimUtils;

final class AddCartAnimListener implements AnimUtils.OnAnimFinishListener {

    final View cartView;
    final View badgeView;
    final Context context;

    AddCartAnimListener(View cartView, View badgeView, Context context) {
        this.cartView = cartView;
        this.badgeView = badgeView;
        this.context = context;
    }

    @Override
    public void onFinish() {
        // The badge text is updated before the animation starts, so the animated badge already
        // shows the new count.
        CommuneDialogs.updateCartBadge(cartView, badgeView);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.add_shoppingcar_anim);
        badgeView.startAnimation(animation);
    }
}
