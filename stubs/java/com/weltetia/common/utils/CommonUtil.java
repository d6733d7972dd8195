// Stand-in for the platform's common helper com.weltetia.common.utils.CommonUtil.
package com.weltetia.common.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.jdsdk.JdSdk;

public final class CommonUtil {

    private static final String PREFERENCES_NAME = "host_shared_preferences";

    private CommonUtil() {
    }

    /**
     * The host's shared preferences file, or null before the Application is set.
     */
    public static SharedPreferences getJdSharedPreferences() {
        Application application = JdSdk.getInstance().getApplication();
        return application != null ? application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE) : null;
    }
}
