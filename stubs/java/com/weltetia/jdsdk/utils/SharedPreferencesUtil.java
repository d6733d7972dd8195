// Stand-in for the platform SDK's preference helper com.weltetia.jdsdk.utils.SharedPreferencesUtil.
package com.weltetia.jdsdk.utils;

import android.content.SharedPreferences;

import com.weltetia.common.utils.CommonUtil;

/**
 * String values in the host's shared preferences (the same file as CommonUtil.getJdSharedPreferences()).
 */
public final class SharedPreferencesUtil {

    private SharedPreferencesUtil() {
    }

    public static String getString(String key, String defValue) {
        SharedPreferences preferences = CommonUtil.getJdSharedPreferences();
        return preferences != null ? preferences.getString(key, defValue) : defValue;
    }

    public static void putString(String key, String value) {
        SharedPreferences preferences = CommonUtil.getJdSharedPreferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
