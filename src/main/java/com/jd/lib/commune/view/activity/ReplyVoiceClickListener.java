/*
 * Starts voice input on the reply screen. The voice-input helper is created with the activity's
 * listener on the first click and reused afterwards. Each click then calls
 * DeepLinkVoiceHelper.start and logs a voice click event for the answer page.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.common.deeplinkhelper.DeepLinkVoiceHelper;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class ReplyVoiceClickListener implements android.view.View.OnClickListener {

    ReplyVoiceClickListener(CommuneProductReplyActivity productReplyActivity) {

        this.activity = productReplyActivity;
    }

    @Override
    public final void onClick(View view) {

        if (activity.voiceInput == null) {

            activity.voiceInput = new JDVoiceInputUtils();

            activity.voiceInput.setListener(activity.voiceInputListener);
        }

        DeepLinkVoiceHelper.start(activity.getThisActivity());

        CommuneMtaTracker.sendCommonEvent(activity.getThisActivity(), "QA_Answer_Voice", "QA_Answer");
    }

    final CommuneProductReplyActivity activity;
}
