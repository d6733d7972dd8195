/*
 * RecyclerView decoration that draws the theme's listDivider drawable and reserves space for it.
 * In vertical mode the line sits below each item; in horizontal mode it sits at each child's right
 * edge. The constructor sets vertical orientation. In vertical mode, position 1 and the last two
 * adapter positions get neither a line nor reserved space. getItemOffsets and drawVertical share
 * that test, so each drawn line lands in the space reserved for it.
 */
package com.jd.lib.commune.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * The single theme attribute read in the constructor; it is index 0 of the resulting
     * TypedArray.
     */
    public static final int[] ATTRS = new int[]{
        android.R.attr.listDivider
    };

    private Drawable divider;

    private int orientation;

    /**
     * Scratch rectangle reused for every child's decorated bounds, so drawing allocates nothing
     * per child.
     */
    private final Rect bounds = new Rect();

    private Context context;


    public DividerItemDecoration(Context context) {
        this.context = context;
        // Resolves the list divider from the context's theme. The TypedArray is recycled once the
        // drawable is taken.
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        array.recycle();
        orientation = RecyclerView.VERTICAL;
    }

    /**
     * Offsets use the drawable's intrinsic size, so a replacement changes the reserved space from
     * the next layout pass.
     */
    public final void setDivider(Drawable divider) {
       this.divider = divider;
    }

    /**
     * Only the vertical path takes state, because its position rule needs the adapter item count.
     */
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        final int left;
        final int right;
        // When the list clips to its padding, lines are limited to the padded content area and do
        // not draw over the padding.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // With 10 items this is 8. Positions 0 and 2 to 7 get a line; positions 1, 8 and 9 do not.
        int itemCount= state.getItemCount()-2;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position=parent.getChildAdapterPosition(child);
            // no divider below position 1 or the last items
            if(position!=1&&position<itemCount) {
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Adding translationY makes the line follow a child while it animates. The line
                // fills the bottom intrinsicHeight pixels of the decorated bounds, the space
                // getItemOffsets reserved.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // The line fills the rightmost intrinsicWidth pixels of each child's decorated bounds,
            // shifted by translationX.
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Same base and comparison as onDraw. With 10 items, position 8 reserves no space, matching
        // onDraw, which draws no line there.
        int itemCount =state.getItemCount()-2;
        if (orientation == RecyclerView.VERTICAL) {
            if (position != 1&& position < itemCount) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
            else {
                outRect.set(0, 0, 0,0);
            }

        } else {
            // Horizontal mode reserves the divider width after every item, with none of the
            // vertical position exceptions.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
