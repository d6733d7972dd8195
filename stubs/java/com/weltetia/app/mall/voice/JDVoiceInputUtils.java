// Stand-in for the platform SDK's com.weltetia.app.mall.voice.JDVoiceInputUtils.
package com.weltetia.app.mall.voice;

/**
 * Stand-in for the platform SDK's JDVoiceInputUtils: registers the listener that hears the next
 * voice input session, which DeepLinkVoiceHelper.start opens. The listener of the latest
 * setListener is the one that hears; close() takes this instance's listener away.
 */
public class JDVoiceInputUtils {

    private static JDVoiceInputListener current;

    private JDVoiceInputListener listener;

    public JDVoiceInputUtils() {
    }

    public void setListener(JDVoiceInputListener listener) {
        this.listener = listener;
        synchronized (JDVoiceInputUtils.class) {
            current = listener;
        }
    }

    public void close() {
        synchronized (JDVoiceInputUtils.class) {
            if (current == listener) {
                current = null;
            }
        }
        listener = null;
    }

    /** The listener that the next voice input session reports to, or null. */
    public static JDVoiceInputListener getCurrentListener() {
        synchronized (JDVoiceInputUtils.class) {
            return current;
        }
    }
}
