/*
 * Handles the result of loading publish settings for a CommentDialog. On a SUCCESS event carrying
 * a PublishConfig, it first copies the length limits and the anonymous default into the dialog's
 * state. When the dialog's context is a BaseActivity, it then posts a PublishConfigRunnable to
 * apply the UI changes. Because the fields are updated before the post, the runnable reads the new
 * limits.
 */
package com.jd.lib.commune.view;

import android.text.TextUtils;

import com.jd.lib.commune.event.ValueEvent;
import com.jd.lib.commune.event.ValueEventListener;
import com.jd.lib.commune.model.entity.PublishConfig;
import com.jd.lib.commune.model.entity.PublishTextMap;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.common.BaseActivity;

final class PublishConfigCallback implements ValueEventListener {
    final CommentDialog publishView;

    PublishConfigCallback(CommentDialog communePublishView) {
        this.publishView = communePublishView;
    }

    @Override // com.jd.lib.commune.event.ValueEventListener
    public final void onEvent(ValueEvent valueEvent) {
        Object data;
        data = valueEvent.data;
        // An event of any other type, or one whose data is not a PublishConfig, leaves the dialog
        // unchanged.
        if ("SUCCESS".equals(valueEvent.getType()) && data != null && (data instanceof PublishConfig)) {
            PublishConfig publishConfig = (PublishConfig) data;
            PublishTextMap publishTextMap = publishConfig.textMap;
            // Values change only when textMap exists and resultCode is "0", and each is applied
            // only if non-empty. The current limit is passed as the fallback to parseIntOrDefault.
            // For example, maxLength "300" makes commentPanel.maxLength 300, and the runnable
            // later shows "0/300".
            if (publishTextMap != null && "0".equals(publishConfig.resultCode)) {
                if (!TextUtils.isEmpty(publishTextMap.maxLength)) {
                    this.publishView.commentPanel.maxLength = CommuneDialogs.parseIntOrDefault(publishTextMap.maxLength, this.publishView.commentPanel.maxLength);
                }
                if (!TextUtils.isEmpty(publishTextMap.minLength)) {
                    this.publishView.commentPanel.minLength = CommuneDialogs.parseIntOrDefault(publishTextMap.minLength, this.publishView.commentPanel.minLength);
                }
                if (!TextUtils.isEmpty(publishTextMap.anonymousDefault)) {
                    this.publishView.commentType = publishTextMap.anonymousDefault;
                }
            }
            // The runnable is posted even when resultCode is not "0" or textMap is null. If the
            // context is not a BaseActivity, no UI update happens at all.
            if (this.publishView.context instanceof BaseActivity) {
                ((BaseActivity) this.publishView.context).post(new PublishConfigRunnable(this, publishConfig, publishTextMap));
            }
        }
    }
}
