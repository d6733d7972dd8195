package com.jd.lib.commune.event;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Sets the left and right compound drawables of a TextView from resource ids.
 */
public final class CommuneDrawableUtils {

    /**
     * An id of 0 or below leaves that side empty, so (view, 0, 0) clears both sides. The top and
     * bottom drawables are always cleared.
     */
    public static void setDrawables(TextView view, int leftResId, int rightResId) {
        view.setCompoundDrawables(getDrawable(view, leftResId), null, getDrawable(view, rightResId), null);
    }

    private static Drawable getDrawable(TextView view, int resId) {
        if (resId <= 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), resId);
        // setCompoundDrawables draws nothing without bounds, so they are set from the intrinsic
        // size.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
