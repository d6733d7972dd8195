/*
 * Shows a popup with an unfollow button under the tapped more button of a followed card; tapping
 * the popup dismisses it and runs DeleteFollowRunnable with that same anchor view.
 */
package com.jd.lib.commune.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jd.lib.commune.R;

final class ReportFollowClickListener implements View.OnClickListener {
    final MyCenterAdapter adapter;

    ReportFollowClickListener(MyCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        View deleteView = LayoutInflater.from(view.getContext()).inflate(R.layout.commune_delete_report_btn_layout, null);
        ((ImageView)deleteView.findViewById(R.id.commune_answer_list_report)).setImageResource(R.drawable.commune_pop_unfollow_btn);
        MyCenterAdapter.showPopup(adapter, view, deleteView, new DeleteFollowRunnable(this, view));
    }
}
