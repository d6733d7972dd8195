/*
 * Action callback that sends a product-id analytics event for the question page. The event data is
 * the activity's product SKU, read at execute time.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.event.ActionListener;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class PublishProductIdCallback implements ActionListener {

    PublishProductIdCallback(CommunePublishActivity publishActivity) {

        this.activity = publishActivity;
    }

    @Override
    public final void execute() {

        CommuneMtaTracker.sendCommonData(activity.getThisActivity(), "QA_Question_Productid", activity.productSku, "QA_Question");
    }


    final CommunePublishActivity activity;
}
