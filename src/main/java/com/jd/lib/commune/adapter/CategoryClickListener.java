/*
 * Handles clicks on the rows of a CategoryAnswerAdapter by dispatching on the clicked view's id.
 * The report views open the report dialog, the category label opens CommuneCategoryListActivity,
 * and the best-answer view posts an event on the default EventBus. The follow and write-answer
 * views start requests on the owner. Data comes from view tags and from the owner's mContext,
 * categoryId and timeStamp.
 */
package com.jd.lib.commune.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.model.category.CategoryDetailAnswer;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommuneCategoryListActivity;

import de.greenrobot.event.EventBus;

final class CategoryClickListener implements View.OnClickListener {
    final CategoryAnswerAdapter owner;

    CategoryClickListener(CategoryAnswerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.commune_detail_product_report || v.getId() == R.id.commune_answer_list_report) {
            CommuneDialogs.openReport(owner.mContext, v);
            CommuneMtaTracker.sendCommonEvent(owner.mContext, "QA_CategoryDetail_Report", "QA_CategoryDetail");
        } else if (v.getId() == R.id.category_detail_label_view) {
            // Label tags that are missing or not strings fall back to "", so the activity always
            // gets non-null extras.
            String cid = v.getTag(R.id.label_category_id) instanceof String ? (String) v.getTag(R.id.label_category_id) : "";
            String cname = v.getTag(R.id.label_category_name) instanceof String ? (String) v.getTag(R.id.label_category_name) : "";

            Intent intent = new Intent(owner.mContext, CommuneCategoryListActivity.class);
            intent.putExtra("categoryId", cid);
            intent.putExtra("categoryName", cname);
            intent.putExtra("cidType", "1");
            // sourceType carries the owner's categoryId, not the tapped label's id.
            intent.putExtra("sourceType", owner.categoryId);
            owner.mContext.startActivity(intent);

        } else if (v.getId() == R.id.commune_answer_list_set_best_answer) {

            CategoryDetailAnswer item = null;
            if (v.getTag(R.id.lib_commune_tag_category_answer) instanceof CategoryDetailAnswer) {
                item = (CategoryDetailAnswer) v.getTag(R.id.lib_commune_tag_category_answer);
            }
            // A position of -1 marks a row with no index and, like a missing answer tag,
            // suppresses the event.
            int position = (int) v.getTag(R.id.lib_commune_tag_position);
            // The holder is built on every tap but posted only when both the answer and a position
            // are present; the tracking event below is sent either way.
            ParamHolder holder = new ParamHolder("COMMUNE_CATEGORY_ANSWER_SET_BEST");
            if (item != null && position != -1) {
                Bundle bundle = new Bundle();
                bundle.putString("answerId", item.answerId);
                bundle.putInt("position", position);
                bundle.putLong("timeStamp", owner.timeStamp);
                holder.setExtras(bundle);
                EventBus.getDefault().post(holder);
            }
            CommuneMtaTracker.sendCommonEvent(owner.mContext, "QA_CategoryDetail_Best", "QA_CategoryDetail");
        } else if (v.getId() == R.id.commune_follow_button) {
            // The button is disabled at once, and a runnable is posted to run 1000 ms later.
            // Repeated taps in that window are not delivered, so requestFollowQuestion runs once.
            v.postDelayed(new EnableViewRunnable(this, v), 1000);
            v.setEnabled(false);
            Object obj = v.getTag();
            CategoryAnswerAdapter.requestFollowQuestion(owner, obj);
        } else if (v.getId() == R.id.commune_detail_write_answer_view) {
            // Same guard as the follow button: the view is disabled now,
            // CategoryWriteAnswerEnableTask is scheduled 1000 ms out, and then runAfterLogin is
            // called on the owner.
            v.postDelayed(new CategoryWriteAnswerEnableTask(this, v), 1000);
            v.setEnabled(false);
            CategoryAnswerAdapter.runAfterLogin(owner);
        }
    }
}
