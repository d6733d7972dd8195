/*
 * Handles the publish-configuration result. On a successful PublishConfig it copies the length
 * limits and the anonymity default into the publish activity. It then posts a PublishViewUpdater
 * so the view is refreshed from the same config.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;

import com.jd.lib.commune.event.ValueEvent;
import com.jd.lib.commune.event.ValueEventListener;
import com.jd.lib.commune.model.entity.PublishConfig;
import com.jd.lib.commune.model.entity.PublishTextMap;
import com.jd.lib.commune.util.CommuneDialogs;

final class CategoryPublishConfigCallback implements ValueEventListener {
    final CommuneCategoryPublishActivity activity;

    CategoryPublishConfigCallback(CommuneCategoryPublishActivity activity) {
        this.activity = activity;
    }

    @Override // com.jd.lib.commune.event.ValueEventListener
    public final void onEvent(ValueEvent event) {
        Object obj = event.data;
        // Other event types, and data that is not a PublishConfig, are ignored, and no view update
        // is posted for them.
        if ("SUCCESS".equals(event.getType()) && obj != null && obj instanceof PublishConfig) {
            PublishConfig config = (PublishConfig) obj;
            PublishTextMap textMap = config.textMap;
            // Limits are overwritten only when resultCode is "0"; otherwise the old limits stay,
            // but the view update below is still posted.
            if (textMap != null && "0".equals(config.resultCode)) {
                if (!TextUtils.isEmpty(textMap.maxLength)) {
                    // The current limit is passed as the fallback argument to parseIntOrDefault.
                    this.activity.maxLength = CommuneDialogs.parseIntOrDefault(textMap.maxLength, this.activity.maxLength);
                }
                if (!TextUtils.isEmpty(textMap.minLength)) {
                    this.activity.minLength = CommuneDialogs.parseIntOrDefault(textMap.minLength, this.activity.minLength);
                }
                if (!TextUtils.isEmpty(textMap.anonymousDefault)) {
                    this.activity.channel = textMap.anonymousDefault;
                }
            }
            // textMap may be null here and is handed to the updater as is.
            this.activity.post(new PublishViewUpdater(this, textMap, config));
        }
    }
}
