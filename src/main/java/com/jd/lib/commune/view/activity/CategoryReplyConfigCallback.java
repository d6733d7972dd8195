/*
 * Takes the publish-config result event for the reply screen. On a SUCCESS event carrying a
 * PublishConfig, it copies the length limits and the anonymity default from textMap into the
 * activity. It then posts PublishConfigApplyTask to update the views.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;

import com.jd.lib.commune.event.ValueEvent;
import com.jd.lib.commune.event.ValueEventListener;
import com.jd.lib.commune.model.entity.PublishConfig;
import com.jd.lib.commune.model.entity.PublishTextMap;
import com.jd.lib.commune.util.CommuneDialogs;

final class CategoryReplyConfigCallback implements ValueEventListener {
    final CommuneReplyActivity activity;

    CategoryReplyConfigCallback(CommuneReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(ValueEvent event) {
        Object data = event.data;
        if ("SUCCESS".equals(event.getType()) && data != null && data instanceof PublishConfig) {
            PublishConfig config = (PublishConfig) data;
            PublishTextMap textMap = config.textMap;
            // Values are copied only when resultCode is "0"; otherwise the limits stay as they
            // were, but the task below is still posted.
            if (textMap != null && "0".equals(config.resultCode)) {
                if (!TextUtils.isEmpty(textMap.maxLength)) {
                    // The current limit is passed as the second argument, so it serves as the
                    // fallback value.
                    activity.maxLength = CommuneDialogs.parseIntOrDefault(textMap.maxLength, activity.maxLength);
                }

                if (!TextUtils.isEmpty(textMap.minLength)) {
                    activity.minLength = CommuneDialogs.parseIntOrDefault(textMap.minLength, activity.minLength);
                }

                if (!TextUtils.isEmpty(textMap.anonymousDefault)) {
                    activity.pageSource = textMap.anonymousDefault;
                }
            }

            // The view work is posted rather than done here, and it is posted even when textMap is
            // null or resultCode is not "0".
            activity.post(new PublishConfigApplyTask(this, textMap, config));
        }
    }
}
