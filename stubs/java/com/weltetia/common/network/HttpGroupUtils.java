// Stand-in for the platform's request-queue factory com.weltetia.common.network.HttpGroupUtils.
package com.weltetia.common.network;

import android.app.Activity;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public final class HttpGroupUtils {

    private HttpGroupUtils() {
    }

    /**
     * A group not bound to any activity.
     */
    public static HttpGroup getHttpGroupaAsynPool() {
        return new HttpGroup();
    }

    /**
     * A group whose callbacks stop once the activity is destroyed.
     */
    public static HttpGroup getHttpGroupaAsynPool(Activity activity) {
        return new HttpGroup(activity);
    }
}
