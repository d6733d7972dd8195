/*
 * Click handler for the reply screen's voice view and add-product view, told apart by view id.
 * Voice creates the voice input helper on first use, wires it to the activity's listener and
 * starts voice input through the deep link helper. Add-product opens the product list for the
 * category with the current ware list and waits for a result under request code 104.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.common.deeplinkhelper.DeepLinkVoiceHelper;

final class ReplyClickListener implements View.OnClickListener {
    final CommuneReplyActivity activity;

    ReplyClickListener(CommuneReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.commune_voice_iv) {
            // Created lazily and kept on the activity, so later clicks reuse the same helper and
            // listener.
            if (activity.voiceInputUtils == null) {
                activity.voiceInputUtils = new JDVoiceInputUtils();
                activity.voiceInputUtils.setListener(activity.voiceInputListener);
            }

            DeepLinkVoiceHelper.start(activity.getThisActivity());
            CommuneMtaTracker.sendCommonEvent(activity.getThisActivity(), "QA_CategoryAnswer_Voice", "QA_CategoryAnswer");
        } else if (viewId == R.id.commune_reply_add_product) {
            // Called before wareList is read into the intent.
            activity.refreshProductList();
            Intent intent = new Intent(activity, CommuneProductListActivity.class);
            intent.putExtra("keyword", activity.categoryName);
            intent.putExtra("wareinfoList", activity.wareList);
            intent.putExtra("categoryId", activity.categoryId);
            CommuneMtaTracker.sendCommonEvent(activity.getThisActivity(), "QA_CategoryAnswer_AddProduct", "QA_CategoryAnswer");
            activity.startActivityForResult(intent, 104);
        }

    }
}
