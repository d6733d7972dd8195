// Stand-in for the platform's toast helper com.weltetia.sdk.jdtoast.ToastUtils.
package com.weltetia.sdk.jdtoast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows real Toasts. Empty texts and a null context show nothing.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void shortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void shortToast(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void longToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void longToast(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_LONG);
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }
}
