/*
 * Opens CommuneDetailActivity for a product question row and sends a QA_Personal_Detail event; a
 * tap on a view whose tag is not a QuestionWithProduct only disables the view for one second.
 */
package com.jd.lib.commune.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.QuestionWithProduct;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;

final class ProductClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;
    ProductClickListener(final UserCenterAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onClick(final View v) {
        v.postDelayed(new UserCenterViewEnableRunnable(adapter,v), 1000);
        v.setEnabled(false);
        if (v.getTag() instanceof QuestionWithProduct) {
            final QuestionWithProduct model = (QuestionWithProduct) v.getTag();
            final int position = (int) v.getTag(R.id.lib_commune_tag_position);
            final String productId = model.id;
            final int relativeOffset = position - adapter.productBasePosition;
            // The "1_" prefix marks product rows, where QuestionClickListener sends "0_"; with
            // model.id 88, position 4 and productBasePosition 2 the value is "1_88_2".
            CommuneMtaTracker.sendCommonData(adapter.mContext, "QA_Personal_Detail", "1_" + productId + "_" + relativeOffset, "QA_Personal");
            final Intent intent = new Intent(adapter.mContext, CommuneDetailActivity.class);
            intent.putExtra("questionID", model.id);
            // When the question has no product, the sku extra is left out instead of being sent as
            // null.
            if (null != model.productInfo) {
                intent.putExtra("productSku", model.productInfo.id);
            }
            intent.putExtra("USER_CENTER_LIST_TYPE", adapter.listType);
            intent.putExtra("position", position);
            intent.putExtra("sourceType", adapter.sourceType);

            adapter.mContext.startActivity(intent);
        }
    }
}
