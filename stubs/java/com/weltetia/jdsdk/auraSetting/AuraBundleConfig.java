// Stand-in for the platform's bundle configuration com.weltetia.jdsdk.auraSetting.AuraBundleConfig.
package com.weltetia.jdsdk.auraSetting;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.weltetia.jdsdk.JdSdk;

/**
 * Version codes of the hosted bundles. The module runs inside the host's package here, so a
 * bundle's version code is the version code of the running package.
 */
public final class AuraBundleConfig {

    private static final AuraBundleConfig INSTANCE = new AuraBundleConfig();

    private AuraBundleConfig() {
    }

    public static AuraBundleConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The version code, or -1 for an unknown bundle or when no Application is set.
     */
    @SuppressWarnings("deprecation")
    public int getBundleVersionCode(String bundleName) {
        Application application = JdSdk.getInstance().getApplication();
        if (bundleName == null || application == null) {
            return -1;
        }
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
