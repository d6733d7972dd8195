// Stand-in for the platform SDK's display helper com.weltetia.jdsdk.utils.DPIUtil.
package com.weltetia.jdsdk.utils;

import android.content.Context;

/**
 * Dip to pixel conversion and screen size: the same conversions as com.weltetia.sdk.utils.DPIUtil,
 * to which it hands on.
 */
public final class DPIUtil {

    private DPIUtil() {
    }

    public static int dip2px(float dip) {
        return com.weltetia.sdk.utils.DPIUtil.dip2px(dip);
    }

    public static int dip2px(Context context, float dip) {
        return com.weltetia.sdk.utils.DPIUtil.dip2px(context, dip);
    }

    /**
     * Screen height in pixels.
     */
    public static int getHeight() {
        return com.weltetia.sdk.utils.DPIUtil.getHeight(null);
    }
}
