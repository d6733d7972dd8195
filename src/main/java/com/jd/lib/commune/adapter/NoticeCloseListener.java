/*
 * Handles the notice close button. It stores the notice's timeStamp under a key ending in its
 * categoryId, then posts COMMUNE_NOTIFY_CLOSED on the default EventBus.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.model.category.NoticeInfo;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

final class NoticeCloseListener implements View.OnClickListener {
	final CategoryListAdapter owner;

	NoticeCloseListener(CategoryListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if ((view.getTag() instanceof NoticeInfo)) {
			NoticeInfo notice = (NoticeInfo) view.getTag();
			if ((notice != null) && (notice.text != null)) {
				SharedPreferencesUtil.putString("KEY_COMMUNE_CATEGORY_NOTICE_" + notice.categoryId, notice.timeStamp);
			} else {
				// Without notice text, an empty value is stored under the bare key prefix.
				SharedPreferencesUtil.putString("KEY_COMMUNE_CATEGORY_NOTICE_", "");
			}
		}
		// Posted even when the tag is not a NoticeInfo.
		EventBus.getDefault().post(new ParamHolder("COMMUNE_NOTIFY_CLOSED"));
	}
}
