/*
 * A Runnable that reads the adapter's goToAnswerState when it runs, not when it is built. A value
 * of -1 posts a GET_COMMUNE_ANSWER_QUALIFY event with key. A value of 0 sends an auth request with
 * the adapter's timeStamp. Any other value shows a toast with goToAnswerText.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

final class QualifyCheckTask implements Runnable {
    final QuestionDetailAdapter owner;
    final String key;
    final Context context;

    QualifyCheckTask(QuestionDetailAdapter owner, String key, Context context) {
        this.owner = owner;
        this.key = key;
        this.context = context;
    }

    @Override
    public final void run() {
        if (owner.goToAnswerState == -1) {
            EventBus.getDefault().post(new ExtraHolder("GET_COMMUNE_ANSWER_QUALIFY", key));
        } else if (owner.goToAnswerState == 0) {
            CommuneDialogs.sendAuthRequest(context, 0, owner.timeStamp);
        } else {
            // TextUtils.isEmpty treats both null and "" as empty. In either case the network-error
            // string resource is shown instead.
            if (TextUtils.isEmpty(owner.goToAnswerText)) {
                ToastUtils.shortToast(context, R.string.net_error_and_retry);
            } else {
                ToastUtils.shortToast(context, owner.goToAnswerText);
            }
        }
    }
}
