// Stand-in for the platform SDK's com.weltetia.app.mall.voice.JDVoiceInputListener.
package com.weltetia.app.mall.voice;

/**
 * Stand-in for the platform SDK's JDVoiceInputListener: told when the host's voice input opens,
 * each recognised text (isFinal for the last one) and when it closes.
 */
public interface JDVoiceInputListener {
    void onVoiceInputCreate();

    void onResult(String text, boolean isFinal);

    void onVoiceInputDestroy();
}
