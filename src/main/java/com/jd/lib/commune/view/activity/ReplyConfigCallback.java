/*
 * Receives the config result for the reply screen. A SUCCESS event holding a PublishConfig updates
 * the activity's length limits and anonymity default, then posts ReplyConfigApplier to update the
 * views. Other types or payloads are dropped.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;

import com.jd.lib.commune.event.ValueEvent;
import com.jd.lib.commune.event.ValueEventListener;
import com.jd.lib.commune.model.entity.PublishConfig;
import com.jd.lib.commune.model.entity.PublishTextMap;
import com.jd.lib.commune.util.CommuneDialogs;

final class ReplyConfigCallback implements ValueEventListener {

    ReplyConfigCallback(CommuneProductReplyActivity productReplyActivity) {

        this.activity = productReplyActivity;
    }

    @Override
    public final void onEvent(ValueEvent valueevent) {

        Object event = valueevent.data;

        String type = valueevent.getType();

        if (("SUCCESS".equals(type)) && (event != null) && ((event instanceof PublishConfig))) {

            PublishConfig configEntity1 = (PublishConfig) event;

            PublishTextMap configTextMap1 = configEntity1.textMap;

            // The fields are only read when a text map exists and resultCode is "0". The applier
            // below is still posted in every success case and checks the map for null itself.
            if ((configTextMap1 != null) && ("0".equals(configEntity1.resultCode))) {

                if((!TextUtils.isEmpty(configTextMap1.maxLength))){

                    // The current limit is passed as the fallback value for parsing.
                    activity.maxLength = CommuneDialogs.parseIntOrDefault(configTextMap1.maxLength, activity.maxLength);
                }

                if((!TextUtils.isEmpty(configTextMap1.minLength))){

                    activity.minLength = CommuneDialogs.parseIntOrDefault(configTextMap1.minLength, activity.minLength);
                }

                if((!TextUtils.isEmpty(configTextMap1.anonymousDefault))){
                    activity.pageSource = configTextMap1.anonymousDefault;
                }

            }

            activity.post(new ReplyConfigApplier(this, configTextMap1, configEntity1));
        }
    }

    final CommuneProductReplyActivity activity;
}
