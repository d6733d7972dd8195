// Stand-in for the platform's logging wrapper com.weltetia.corelib.utils.Log.
package com.weltetia.corelib.utils;

/**
 * Logging behind static level switches; callers guard with {@code if (Log.D)}. The switches
 * follow the "commune.log" system property (default on), and messages go to android.util.Log.
 */
public final class Log {

    public static boolean D = Boolean.parseBoolean(System.getProperty("commune.log", "true"));
    public static boolean I = D;
    public static boolean E = D;

    private Log() {
    }

    public static void d(String tag, String msg) {
        if (D) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (I) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (E) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }
}
