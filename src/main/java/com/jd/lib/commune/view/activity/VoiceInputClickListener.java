/*
 * On click, creates the voice input helper once and wires it to the activity's voice listener. It
 * then starts voice input through the deep-link helper and logs the event.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.common.deeplinkhelper.DeepLinkVoiceHelper;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class VoiceInputClickListener implements View.OnClickListener {
    final CommuneCategoryPublishActivity activity;

    VoiceInputClickListener(CommuneCategoryPublishActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The helper is created lazily and kept on the activity, so later clicks reuse it with the
        // same listener.
        if (this.activity.voiceUtils == null) {
            this.activity.voiceUtils = new JDVoiceInputUtils();
            this.activity.voiceUtils.setListener(this.activity.voiceInputListener);
        }
        DeepLinkVoiceHelper.start(this.activity.getThisActivity());
        CommuneMtaTracker.sendCommonEvent(this.activity.getThisActivity(), "QA_CategoryQuestion_Voice", "QA_CategoryQuestion");
    }
}
