// Stand-in for the platform's base-application setup com.weltetia.common.auraSetting.AuraGlobalSetting.
package com.weltetia.common.auraSetting;

import android.app.Application;

import com.weltetia.jdsdk.JdSdk;

public final class AuraGlobalSetting {

    private AuraGlobalSetting() {
    }

    /**
     * Keeps the Application, so that JdSdk.getInstance().getApplication() gives it to the SDK's
     * helpers (resources, preferences, toasts, display metrics).
     */
    public static void initJdMallBaseApplication(Application application) {
        JdSdk.getInstance().setApplication(application);
    }
}
