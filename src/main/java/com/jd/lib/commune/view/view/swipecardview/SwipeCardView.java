/*
 * Keeps a stack of child views built from an Adapter and lets the finger drag the top one away.
 * reloadCards clears the children and adds cards from the back, so the last child is card 0. Touch
 * handling is split in two: onInterceptTouchEvent records the start x and claims the gesture once
 * a sideways move passes the slop, and onTouchEvent moves, rotates and finally flies or springs
 * back the top card. downX, dragging and flying are shared between these steps. SwipeEndRunnable
 * ends a fly-out by clearing flying and either telling the listener or rebuilding the stack.
 */
package com.jd.lib.commune.view.view.swipecardview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stack of cards from an Adapter: card 0 lies on top, each following card is shifted by its
 * offsets (dp), and at most the first card's visible count is shown. The top card can be dragged
 * sideways; let go beyond a quarter of the width, it flies out and the listener hears
 * onSwipeNext. The adapter's notify calls rebuild the stack.
 */
public class SwipeCardView extends FrameLayout {
    /**
     * Kept in step with the adapter's cardView back reference by setCardAdapter.
     */
    private Adapter adapter;
    private SwipeCardListener swipeCardListener;
    /**
     * Sideways distance in pixels a finger must travel before a drag starts; read once from the
     * platform configuration.
     */
    private final int touchSlop;
    private float downX;
    private boolean dragging = false;
    /**
     * While true, canSwipe fails, so every touch passes through until the fly-out ends or the
     * cards are reloaded.
     */
    private boolean flying = false;

    public interface SwipeCardListener {
        void onSwipeNext();
    }

    /**
     * Card source of a SwipeCardView. Subclasses call the notify methods after changing their
     * cards.
     */
    public abstract static class Adapter {
        /**
         * Set by setCardAdapter and cleared when another adapter replaces this one; while null,
         * the notify calls do nothing.
         */
        SwipeCardView cardView;

        public abstract int getCount();

        public abstract View getView(int position);

        public abstract int getOffsetX(int position);

        public abstract int getOffsetY(int position);

        public abstract boolean isSwipeEnabled(int position);

        /**
         * reloadCards reads this only for position 0, and a value below 1 counts as 1.
         */
        public abstract int getVisibleCount(int position);

        public final void notifyDataSetChanged() {
            if (cardView != null) {
                cardView.reloadCards();
            }
        }

        public final void notifyCardRemoved() {
            notifyDataSetChanged();
        }

        /**
         * The position is not used; the whole stack is rebuilt.
         */
        public final void notifyCardInserted(int position) {
            notifyDataSetChanged();
        }
    }

    public SwipeCardView(Context context) {
        this(context, null);
    }

    public SwipeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setSwipeCardListener(SwipeCardListener listener) {
        swipeCardListener = listener;
    }

    public final void setCardAdapter(Adapter cardAdapter) {
        // Detaching the old adapter first stops its notify calls from rebuilding this view.
        if (adapter != null) {
            adapter.cardView = null;
        }
        adapter = cardAdapter;
        if (adapter != null) {
            adapter.cardView = this;
        }
        reloadCards();
    }

    final void reloadCards() {
        removeAllViews();
        // Resetting both flags lets touches start again even if a fly-out was under way.
        flying = false;
        dragging = false;
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        // Examples: count 5 and visible 3 gives 3 cards; visible 0 gives 1; count 2 and visible 4
        // gives 2.
        int shown = Math.min(count, Math.max(1, adapter.getVisibleCount(0)));
        // Added from the back, so card 0 ends up on top.
        for (int i = shown - 1; i >= 0; i--) {
            View card = adapter.getView(i);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The offset is multiplied by depth, so card 0 never moves. With getOffsetX(2) = 8,
            // card 2 sits 16 dp to the side, converted to pixels by dp.
            card.setTranslationX(dp(adapter.getOffsetX(i)) * i);
            card.setTranslationY(dp(adapter.getOffsetY(i)) * i);
        }
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private View topCard() {
        // This is card 0, because reloadCards adds it last.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private boolean canSwipe() {
        // Only card 0's isSwipeEnabled decides.
        return !flying && adapter != null && adapter.getCount() > 0 && adapter.isSwipeEnabled(0) && topCard() != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The card's own buttons keep taps; a sideways move beyond the slop starts a drag.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Down events are never claimed, because dragging is cleared there. Claiming a move hands
        // the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return false;
        }
        View top = topCard();
        // downX usually comes from the down seen in onInterceptTouchEvent, since the down itself
        // goes to a child.
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                top.setTranslationX(dx);
                // At a drag of one full width the card leans 10 degrees. With width 400 and dx 100
                // it leans 2.5.
                top.setRotation(dx / getWidth() * 10f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Example: width 400 gives a threshold of 100 px, so a release at dx 120 flies out
                // and one at dx 80 springs back. A cancel always springs back.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
                    flying = true;
                    // The card travels 1.5 widths in the drag's direction, past the edge, and
                    // keeps its rotation.
                    top.animate().translationX(Math.signum(dx) * getWidth() * 1.5f).setDuration(200)
                            .withEndAction(new SwipeEndRunnable()).start();
                } else {
                    top.animate().translationX(0).rotation(0).setDuration(200).start();
                }
                return true;
            default:
                return true;
        }
    }

    private final class SwipeEndRunnable implements Runnable {
        @Override
        public void run() {
            flying = false;
            // With a listener set, the flown card stays off-screen until the adapter's notify
            // calls rebuild the stack. Without one, the same cards are rebuilt at once.
            if (swipeCardListener != null) {
                swipeCardListener.onSwipeNext();
            } else {
                reloadCards();
            }
        }
    }
}
