// Stand-in for the platform SDK's com.weltetia.sdk.deeplink.DeepLinkDispatch.
package com.weltetia.sdk.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the platform SDK's DeepLinkDispatch, through which the other jump stand-ins
 * (router, deep-link helpers, open-app jumps) go as well. A uri that a screen of this module
 * declares in the manifest is started; any other jump leads out of the module to the host,
 * which is not here: it is kept (as the Intent that would have been sent) and answers as not
 * handled.
 */
public class DeepLinkDispatch {

    private static final List<Intent> RECORDED = new ArrayList<Intent>();

    public static void startActivityForResult(Activity activity, String uri, Bundle extras, int requestCode) {
        dispatch(activity, uri, extras, requestCode);
    }

    /**
     * Starts the screen of this module that handles the uri (for a result when requestCode >= 0
     * and the context is an Activity) and answers true; answers false after keeping the jump
     * when no screen of this module handles it.
     */
    public static boolean dispatch(Context context, String uri, Bundle extras, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!TextUtils.isEmpty(uri)) {
            intent.setData(Uri.parse(uri));
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (context != null && !TextUtils.isEmpty(uri)) {
            intent.setPackage(context.getPackageName());
            ResolveInfo target = context.getPackageManager().resolveActivity(intent, 0);
            if (target != null && target.activityInfo != null) {
                intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
                if (requestCode >= 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                return true;
            }
            intent.setPackage(null);
        }
        synchronized (RECORDED) {
            RECORDED.add(intent);
        }
        return false;
    }

    /** The jumps out of the module so far, oldest first. */
    public static List<Intent> getRecordedJumps() {
        synchronized (RECORDED) {
            return Collections.unmodifiableList(new ArrayList<Intent>(RECORDED));
        }
    }

    public static void clearRecordedJumps() {
        synchronized (RECORDED) {
            RECORDED.clear();
        }
    }
}
