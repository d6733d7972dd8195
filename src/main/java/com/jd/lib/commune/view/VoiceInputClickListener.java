/*
 * Starts voice input from the voice button. It creates the voice input helper on first use and
 * attaches the comment view's voice listener, then starts the deep-link voice helper. It posts
 * DelayedShowRunnable 650 ms later to swap the input for the hold view, and sends a tracking
 * event.
 */
package com.jd.lib.commune.view;

import android.view.View;

import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.common.deeplinkhelper.DeepLinkVoiceHelper;

final class VoiceInputClickListener  implements View.OnClickListener {
  final AbstractCommentView commentView;

  VoiceInputClickListener(AbstractCommentView abstractCommentView) {
    commentView = abstractCommentView;
  }

  @Override
  public final void onClick(View v) {
    // Created only on the first tap; later taps reuse the same helper and listener.
    if (commentView.voiceInput == null) {
      commentView.voiceInput = new JDVoiceInputUtils();
      commentView.voiceInput.setListener(commentView.voiceListener);
    }
    DeepLinkVoiceHelper.start(commentView.context);
    commentView.voiceButton.postDelayed(new DelayedShowRunnable(this), 650);
    CommuneMtaTracker.sendCommonEvent(commentView.context, commentView.pendingText + "_VoiceInput", commentView.pendingText);
  }
}
