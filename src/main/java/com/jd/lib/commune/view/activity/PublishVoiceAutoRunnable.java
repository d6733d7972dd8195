/*
 * Runs the voice-triggered submit path of the question screen and logs it. Submission happens
 * first, so the analytics string reads the activity's counts after submitQuestion has run.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;

/**
 * Hides the keyboard and submits the question, then reports a voice exposure with the current
 * counts.
 */
final class PublishVoiceAutoRunnable implements Runnable {

    PublishVoiceAutoRunnable(CommunePublishActivity publishActivity) {

        this.activity = publishActivity;
    }

    @Override
    public final void run() {

        CommunePublishActivity.hideSoftInput(activity);
        CommunePublishActivity.submitQuestion(activity);

        String anonymousDefault = "0";

        if(activity.anonymousCheckBox.isChecked()){

            anonymousDefault = "1";
        }

        // The data is questionCount_anonymity_voiceCount_pageSource, with anonymity 1 when checked
        // and 0 otherwise; for example, questionCount 20, a checked box, voiceCount 2 and
        // pageSource "0" give "20_1_2_0".
        String mtaData = (new StringBuilder()).append(activity.questionCount).append("_").append(CommuneDialogs.parseIntOrDefault(anonymousDefault, 1)).append("_")
                .append(activity.voiceCount).append("_").append(activity.pageSource).toString();

        CommuneMtaTracker.sendExposureEventWithPage(activity.getThisActivity(), "QA_Question_VoiceAuto", mtaData, "QA_Question");
    }


    final CommunePublishActivity activity;
}
