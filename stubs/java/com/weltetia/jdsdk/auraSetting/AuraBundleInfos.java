// Stand-in for the platform's bundle table com.weltetia.jdsdk.auraSetting.AuraBundleInfos.
package com.weltetia.jdsdk.auraSetting;

import android.util.SparseArray;

/**
 * Maps bundle ids to bundle names. The only bundle here is this module (id 20).
 */
public final class AuraBundleInfos {

    private static final SparseArray<String> NAMES = new SparseArray<>();

    static {
        NAMES.put(20, "com.jd.lib.commune");
    }

    private AuraBundleInfos() {
    }

    /**
     * The bundle's name, or null for an unknown id.
     */
    public static String getBundleNameFromBundleId(int bundleId) {
        return NAMES.get(bundleId);
    }
}
