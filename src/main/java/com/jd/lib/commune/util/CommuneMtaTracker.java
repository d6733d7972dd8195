/*
 * Thin wrappers over JDMtaUtils for click and exposure reporting. The shorter methods fill the
 * parameters they omit with empty strings and delegate down to sendCommonData or sendExposureData.
 * Those two make the only JDMtaUtils calls and pass their remaining positional arguments as empty
 * strings.
 */
package com.jd.lib.commune.util;

import android.content.Context;

import com.weltetia.jdsdk.mta.JDMtaUtils;

public final class CommuneMtaTracker {
    public static void sendCommonEvent(Context context, String eventId, String pageId) {
        sendCommonData(context, eventId, "", pageId);
    }
    
    public static void sendCommonData(Context context, String eventId, String eventParam, String pageId) {
        // The context's concrete class name is reported with the event, so context must be
        // non-null or getClass throws.
        JDMtaUtils.sendCommonData(context, eventId, eventParam, "", context.getClass().getName(), "", "", "", pageId, "");
    }
    
    public static void sendExposureEvent(Context context, String eventId, String pageId) {
        sendExposureEventWithPage(context, eventId, "", pageId);
    }
    
    public static void sendExposureEventWithPage(Context context, String eventId, String eventParam, String pageId) {
        sendExposureData(context, eventId, eventParam, "", pageId);
    }
    
    public static void sendExposureData(Context context, String eventId, String eventParam, String pageParam, String pageId) {
        // pageParam is non-empty only when a caller uses this method directly, since
        // sendExposureEventWithPage passes "".
        JDMtaUtils.sendExposureData(context, "", pageId, pageParam, eventId, eventParam, "", "", "");
    }
}
