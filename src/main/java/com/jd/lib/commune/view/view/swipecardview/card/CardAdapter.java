/*
 * Keeps an ordered list of cards for a SwipeCardView and answers its queries for count, views and
 * layout by position. Each per-position query reads the matching card's public fields, and each
 * list change is followed by the matching notify call so the view can update. Index 0 is the front
 * card, which removeFirst drops.
 */
package com.jd.lib.commune.view.view.swipecardview.card;

import android.view.View;

import com.jd.lib.commune.view.view.swipecardview.SwipeCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片Adapter
 */

public final class CardAdapter extends SwipeCardView.Adapter {
    private List<BaseCard> cards;

    /**
     * A null or empty list returns without notifying. Otherwise the backing list is created on
     * first use, sized to this batch, and the whole set is reported as changed.
     */
    public final void addCards(List<BaseCard> cards) {
        int size = cards == null ? 0 : cards.size();
        if (size == 0) {
            return;
        }
        if (this.cards == null) {
            this.cards = new ArrayList<>(size);
        }
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    /**
     * Requires at least one card. Removal is reported as a single card change, not a full data
     * refresh.
     */
    public final void removeFirst() {
        cards.remove(0);
        notifyCardRemoved();
    }

    // 卡片插入到 index 位置
    public final void insertCard(int index, BaseCard card) {
        if (this.cards == null) {
            this.cards = new ArrayList<>();
        }
        this.cards.add(index, card);
        notifyCardInserted(index);
    }

    @Override
    public final int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public final View getView(int position) {
        // Asks the card to create its view on each call, so any reuse is up to the card or the
        // caller.
        return cards.get(position).createView();
    }

    @Override
    public final int getOffsetX(int position) {
        return cards.get(position).offsetX;
    }

    @Override
    public final int getOffsetY(int position) {
        return cards.get(position).offsetY;
    }

    @Override
    public final boolean isSwipeEnabled(int position) {
        return cards.get(position).swipeEnabled;
    }

    @Override
    public final int getVisibleCount(int position) {
        return cards.get(position).visibleCount;
    }
}
