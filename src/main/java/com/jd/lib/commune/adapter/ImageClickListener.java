/*
 * Handles taps on a still image in EvaluationImageAdapter: it sends a tracking event, then, when a
 * ware id is set, opens the comment detail route for that ware and comment.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.unification.router.JDRouter;

final class ImageClickListener implements View.OnClickListener {

    final EvaluationImageAdapter adapter;

    ImageClickListener(EvaluationImageAdapter context) {
        adapter = context;
    }

    @Override
    public void onClick(View view) {
        // Owner and guest views log under different event names; the guest parameter puts
        // sourceTag in front, so type "2", id "88" and sourceTag "feed" give "feed_2_88".
        if (TextUtils.equals("true", adapter.selfFlag)) {
            CommuneMtaTracker.sendCommonData(adapter.context, "QA_HomepageOwn_NewsCard", adapter.dynamic.type + "_" + adapter.dynamic.id, "QA_HomepageOwn");
        } else {
            CommuneMtaTracker.sendCommonData(adapter.context, "QA_HomepageGuest_NewsCard", adapter.sourceTag + "_" + adapter.dynamic.type + "_" + adapter.dynamic.id,
                                             "QA_HomepageGuest");
        }
        if (!TextUtils.isEmpty(adapter.wareId)) {
            String url = "router://JDShareOrderModule/showCommentDetail?wareId=" + adapter.wareId + "&commentId=" + adapter.commentId;
            JDRouter.build(adapter.context, url).callBackListener(new ImageRouterCallback(this)).open();
        }
    }
}
