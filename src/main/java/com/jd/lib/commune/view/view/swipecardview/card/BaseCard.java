/*
 * Abstract card model: subclasses build each card's view, while the public fields hold per-card
 * swipe and layout settings read by the adapter.
 */
package com.jd.lib.commune.view.view.swipecardview.card;

import android.content.Context;
import android.view.View;

public abstract class BaseCard {
    public boolean swipeEnabled = true;
    public int offsetX = 15;
    public int offsetY = 15;
    public int visibleCount = 8;

    protected Context context;

    public BaseCard(Context context) {
        this.context = context;
    }

    public abstract View createView();
}
