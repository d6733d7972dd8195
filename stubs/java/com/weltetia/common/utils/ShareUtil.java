// Stand-in for the platform SDK's com.weltetia.common.utils.ShareUtil.
package com.weltetia.common.utils;

import android.app.Activity;

import com.weltetia.common.entity.ShareInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the platform SDK's ShareUtil. The host's share panel (and the share channels
 * behind it) is not here: panel() keeps what would have been shared, in order, for the start
 * and the tests to read.
 */
public class ShareUtil {

    private static final List<ShareInfo> SHARED = new ArrayList<ShareInfo>();

    /**
     * Opens the share panel for the given content; here the content is kept. A null activity or
     * share info opens nothing.
     */
    public static void panel(Activity activity, ShareInfo shareInfo) {
        if (activity == null || shareInfo == null) {
            return;
        }
        synchronized (SHARED) {
            SHARED.add(shareInfo);
        }
    }

    /** What panel() was asked to share so far, oldest first. */
    public static List<ShareInfo> getSharedInfos() {
        synchronized (SHARED) {
            return Collections.unmodifiableList(new ArrayList<ShareInfo>(SHARED));
        }
    }

    public static void clearSharedInfos() {
        synchronized (SHARED) {
            SHARED.clear();
        }
    }
}
