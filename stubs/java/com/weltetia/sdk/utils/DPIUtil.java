// Stand-in for the platform's display helper com.weltetia.sdk.utils.DPIUtil.
package com.weltetia.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.weltetia.jdsdk.JdSdk;

/**
 * Dip to pixel conversion, screen size and the size of an activity's content area.
 */
public final class DPIUtil {

    private DPIUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        Application application = JdSdk.getInstance().getApplication();
        return application != null ? application.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dip) {
        return dip2px(null, dip);
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * metrics(context).density + 0.5f);
    }

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Width of the activity's visible window area; the screen width before it is laid out.
     */
    public static int getAppWidth(Activity activity) {
        Rect rect = visibleFrame(activity);
        return rect != null && rect.width() > 0 ? rect.width() : getWidth(activity);
    }

    /**
     * Height of the activity's visible window area; the screen height before it is laid out.
     */
    public static int getAppHeight(Activity activity) {
        Rect rect = visibleFrame(activity);
        return rect != null && rect.height() > 0 ? rect.height() : getHeight(activity);
    }

    private static Rect visibleFrame(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        return rect;
    }
}
