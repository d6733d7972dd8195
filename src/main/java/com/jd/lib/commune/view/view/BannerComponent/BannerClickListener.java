/*
 * Handles a tap on a banner card. Position 0, the guide card, opens a fixed openapp deep link
 * through JumpHandler. Any other position opens the detail page for the card's questionId. In both
 * cases a tracking event then follows, with the position as its value.
 */
package com.jd.lib.commune.view.view.BannerComponent;

import android.content.Context;
import android.view.View;

import com.jd.lib.commune.model.entity.BannerInfo;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.JumpHandler;

final class BannerClickListener implements View.OnClickListener {

    final BannerViewHolder holder;
    final int position;
    final Context context;
    final BannerInfo info;

    BannerClickListener(BannerViewHolder holder, int position, Context context, BannerInfo item) {
        this.holder = holder;
        this.position = position;
        this.context = context;
        this.info = item;
    }

    @Override
    public final void onClick(View view) {
        // The position is the one captured when the card was bound; it is not read again at click
        // time.
        if (position == 0) {
            String url = "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"jdreactcommon\",\"modulename\":\"JDReactCommunity\",\"appname\":\"JDReactCommunity\",\"ishidden\":true,\"param\":{\"routerIndex\":\"\"}}";
            JumpHandler.jumpToOpenApp(context, url);
        } else {
            JumpHandler.jumpToQuestionDetail(context, info.questionId);
        }

        CommuneMtaTracker.sendCommonData(context, "QA_Personal_TheCardFloor", position + "", "QA_Personal");
    }
}
