// Stand-in for the platform's MVP request-queue factory com.weltetia.cleanmvp.engine.HttpGroupUtil.
package com.weltetia.cleanmvp.engine;

import android.app.Activity;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class HttpGroupUtil {

    /**
     * A request queue; one made for an activity stops calling back once the activity is destroyed.
     */
    public static class HttpGroupaAsynPool extends HttpGroup {

        public HttpGroupaAsynPool(Activity activity) {
            super(activity);
        }
    }

    public HttpGroupUtil() {
    }

    /**
     * A queue bound to the activity. groupSetting would tune the queue; callers pass null, which
     * keeps the defaults.
     */
    public HttpGroupaAsynPool getHttpGroupaAsynPool(IMyActivity activity, Object groupSetting) {
        return new HttpGroupaAsynPool(activity != null ? activity.getThisActivity() : null);
    }

    /**
     * A queue not bound to any activity.
     */
    public HttpGroupaAsynPool getHttpGroupaAsynPool() {
        return new HttpGroupaAsynPool(null);
    }
}
