// Stand-in for the platform SDK's display helper com.weltetia.jdsdk.utils.DPIUtil.
package com.weltetia.jdsdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

/**
 * Dip to pixel conversion and screen size, from the Application's display metrics.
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

    /**
     * Screen height in pixels.
     */
    public static int getHeight() {
        return metrics(null).heightPixels;
    }
}
