/*
 * Click handler that passes its card's image URL to that card's SetListener, so setListener must
 * be called before any click.
 */
package com.jd.lib.commune.view.view.swipecardview.card;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
    final ImageCard card;

    CardClickListener(ImageCard card) {
        this.card = card;
    }

    @Override
    public final void onClick(View view) {
        card.listener.onSet(card.imageUrl);
    }
}
