/*
 * Acts on the owner's actionPosition when run. A value of -1 posts an answer-qualify request
 * carrying the owner's timeStamp on the EventBus, and 0 sends an auth request with that timeStamp.
 * Any other value shows actionId as a toast, or a network-retry message when actionId is empty.
 */
package com.jd.lib.commune.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

final class QuestionStatusRunnable implements Runnable {
	final CategoryAnswerAdapter owner;

	QuestionStatusRunnable(CategoryAnswerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.actionPosition == -1) {
			ParamHolder holder = new ParamHolder("GET_COMMUNE_CATEGORY_ANSWER_QUALIFY");
			Bundle bundle = new Bundle();
			// timeStamp is a boxed Long, so longValue throws if it is null.
			bundle.putLong("timeStamp", this.owner.timeStamp.longValue());
			holder.setExtras(bundle);
			EventBus.getDefault().post(holder);
			return;
		}
		if (this.owner.actionPosition == 0) {
			CommuneDialogs.sendAuthRequest(this.owner.mContext, 1, this.owner.timeStamp.longValue());
			return;
		}
		if (TextUtils.isEmpty(this.owner.actionId)) {
			ToastUtils.shortToast(this.owner.mContext, R.string.net_error_and_retry);
			return;
		}
		ToastUtils.shortToast(this.owner.mContext, this.owner.actionId);
	}
}
