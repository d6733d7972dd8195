/*
 * Narrows when a touch move is handed to RecyclerView's own interception. While the list is not
 * already dragging, a move is passed to super only once its offset from the last down point
 * exceeds touchSlop along an axis the layout manager can scroll; otherwise the method returns
 * false and the child keeps the gesture. Down and pointer-down events record the tracked pointer
 * and its reference point, which the move check reads. setScrollingTouchSlop keeps touchSlop in
 * step with the slop constant chosen.
 */
package com.jd.lib.commune.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A RecyclerView that, while not dragging, only intercepts a move once it passes the touch slop
 * along an axis the layout manager can scroll.
 */
public class BetterRecyclerView extends RecyclerView {

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            default:
                break;
        }
    }

    /**
     * Id of the pointer whose moves are measured; -1 means none has gone down yet.
     */
    private int activePointerId = -1;
    /**
     * lastX and lastY are set only on down and pointer-down, never on move. So dx and dy in the
     * move check are the total offset from the down point, not the step since the previous move.
     */
    private int lastX;
    private int lastY;
    /**
     * Assigned only in setScrollingTouchSlop. Compared against the absolute per-axis offset in
     * onInterceptTouchEvent.
     */
    private int touchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();

        // Stays false when the tracked pointer is not found in a move event, so that event is
        // neither intercepted nor passed to super.
        boolean b = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                // Adding 0.5 before the int cast rounds a non-negative coordinate to the nearest
                // pixel, e.g. 10.6 becomes 11.
                lastX = (int) (e.getX() + 0.5f);
                lastY = (int) (e.getY() + 0.5f);
                b = super.onInterceptTouchEvent(e);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger becomes the tracked pointer, and its position becomes the new
                // reference point.
                activePointerId = e.getPointerId(actionIndex);
                lastX = (int) (e.getX(actionIndex) + 0.5f);
                lastY = (int) (e.getY(actionIndex) + 0.5f);
                b = super.onInterceptTouchEvent(e);
                break;
            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(activePointerId);
                // findPointerIndex is negative when the tracked pointer is not part of this event,
                // for example after it has lifted, since pointer-up does not change
                // activePointerId.
                if (index < 0) break;

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // Once the list is already dragging, every move goes straight to super.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    // Check whether the move starts a scroll

                    final int dx = x - lastX;
                    final int dy = y - lastY;

                    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();

                    boolean startScroll = false;
                    // Example with a horizontal-only layout and slop 8: dx=10, dy=20 fails because
                    // |dx| < |dy| and vertical scrolling is off; dx=10, dy=5 passes. When both
                    // axes can scroll, passing the slop on either axis is enough.
                    if (canScrollHorizontally && Math.abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > touchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    if (startScroll) {
                        b = super.onInterceptTouchEvent(e);
                        break;
                    }

                    // Returning false without calling super leaves the move with the child view.
                    b = false;
                    break;
                }
                b = super.onInterceptTouchEvent(e);
                break;
            }
            default:
                // Up, cancel, pointer-up and all other actions reach super unchanged.
                b = super.onInterceptTouchEvent(e);
                break;
        }
        return b;
    }
}
