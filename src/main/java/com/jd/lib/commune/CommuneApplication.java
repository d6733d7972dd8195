/*
 * Passes the application instance to the AuraGlobalSetting initializer when the process creates
 * it, after the superclass setup runs.
 */
package com.jd.lib.commune;

import android.app.Application;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public class CommuneApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AuraGlobalSetting.initJdMallBaseApplication(this);
    }
}
