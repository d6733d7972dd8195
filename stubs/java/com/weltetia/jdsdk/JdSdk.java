// Stand-in for the platform SDK's entry point com.weltetia.jdsdk.JdSdk.
package com.weltetia.jdsdk;

import android.app.Application;

/**
 * Holds the host Application, handed over by AuraGlobalSetting.initJdMallBaseApplication.
 */
public final class JdSdk {

    private static final JdSdk INSTANCE = new JdSdk();

    private volatile Application application;

    private JdSdk() {
    }

    public static JdSdk getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
