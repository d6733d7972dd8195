// Stand-in for the platform SDK's com.weltetia.common.deeplinkhelper.DeepLinkVoiceHelper.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weltetia.app.mall.voice.JDVoiceInputListener;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.sdk.deeplink.DeepLinkDispatch;

/**
 * Stand-in for the platform SDK's DeepLinkVoiceHelper: opens the host's voice input screen.
 * That screen is the host's, so the jump is kept by {@link DeepLinkDispatch}; with no microphone
 * and no recogniser here the session opens and closes without a result: the registered
 * {@link JDVoiceInputListener} hears onVoiceInputCreate() and then onVoiceInputDestroy(), on
 * the main thread.
 */
public class DeepLinkVoiceHelper {

    public static final String URI = "deeplink://voiceinput";

    public static void start(Context context) {
        DeepLinkDispatch.dispatch(context, URI, null, -1);
        final JDVoiceInputListener listener = JDVoiceInputUtils.getCurrentListener();
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVoiceInputCreate();
                listener.onVoiceInputDestroy();
            }
        });
    }
}
