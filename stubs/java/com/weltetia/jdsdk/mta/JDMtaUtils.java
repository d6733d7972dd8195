// Stand-in for the platform SDK's tracking client com.weltetia.jdsdk.mta.JDMtaUtils.
package com.weltetia.jdsdk.mta;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tracking: records what it is given (getRecords) and sends nothing.
 */
public final class JDMtaUtils {

    /**
     * One tracking call: its kind ("common", "exposure", "pv") and its string arguments in call
     * order.
     */
    public static final class Record {
        public final String kind;
        public final List<String> values;

        Record(String kind, String... values) {
            this.kind = kind;
            this.values = Collections.unmodifiableList(Arrays.asList(values));
        }

        @Override
        public String toString() {
            return kind + values;
        }
    }

    private static final List<Record> RECORDS = Collections.synchronizedList(new ArrayList<Record>());

    private JDMtaUtils() {
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc,
            String pageClass, String pageParam, String nextClass, String nextParam, String pageId, String shopId) {
        RECORDS.add(new Record("common", eventId, eventParam, eventFunc, pageClass, pageParam, nextClass,
                nextParam, pageId, shopId));
    }

    public static void sendExposureData(Context context, String pageClass, String pageId, String pageParam,
            String eventId, String eventParam, String nextClass, String nextParam, String shopId) {
        RECORDS.add(new Record("exposure", pageClass, pageId, pageParam, eventId, eventParam, nextClass,
                nextParam, shopId));
    }

    public static void sendPagePv(Context context, Object page, String pageParam, String pageId, String shopId) {
        RECORDS.add(new Record("pv", page != null ? page.getClass().getName() : null, pageParam, pageId, shopId));
    }

}
