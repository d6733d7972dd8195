/*
 * Handles taps on a video cover in EvaluationImageAdapter the same way as still-image taps: it
 * logs a tracking event, then, when a ware id is set, opens the comment detail route.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.unification.router.JDRouter;

final class ShowCommentClickListener implements View.OnClickListener {

    final EvaluationImageAdapter adapter;

    ShowCommentClickListener(EvaluationImageAdapter context) {
        this.adapter = context;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.equals("true", adapter.selfFlag)) {
            CommuneMtaTracker.sendCommonData(adapter.context, "QA_HomepageOwn_NewsCard", adapter.dynamic.type + "_" + adapter.dynamic.id, "QA_HomepageOwn");
        } else {
            CommuneMtaTracker.sendCommonData(adapter.context, "QA_HomepageGuest_NewsCard", adapter.sourceTag + "_" + adapter.dynamic.type + "_" + adapter.dynamic.id,
                                             "QA_HomepageGuest");
        }
        if (!TextUtils.isEmpty(adapter.wareId)) {
            // Both ids are joined into the query as given; only wareId must be non-empty for the
            // route to open, and commentId is not checked.
            String url = "router://JDShareOrderModule/showCommentDetail?wareId=" + adapter.wareId + "&commentId=" + adapter.commentId;
            JDRouter.build(adapter.context, url).callBackListener(new ShowCommentRouterCallback(this)).open();
        }
    }
}
