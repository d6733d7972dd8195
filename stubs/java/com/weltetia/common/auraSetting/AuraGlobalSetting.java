// Stand-in for the platform's base-application setup com.weltetia.common.auraSetting.AuraGlobalSetting.
package com.weltetia.common.auraSetting;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.weltetia.jdsdk.JdSdk;

public final class AuraGlobalSetting {

    private AuraGlobalSetting() {
    }

    /**
     * Keeps the Application, so that JdSdk.getInstance().getApplication() gives it to the SDK's
     * helpers (resources, preferences, toasts, display metrics), and starts Fresco for the
     * SimpleDraweeViews as the host app does. The JVM has no Android native libraries, so Fresco runs
     * with its native code off.
     */
    public static void initJdMallBaseApplication(Application application) {
        JdSdk.getInstance().setApplication(application);
        SoLoader.setInTestMode();
        Fresco.initialize(application, ImagePipelineConfig.newBuilder(application)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
    }
}
