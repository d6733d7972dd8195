/*
 * Shows a popup with a delete button under the tapped more button of an answer card; tapping the
 * popup dismisses it and runs DeleteAnswerRunnable with that same anchor view.
 */
package com.jd.lib.commune.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jd.lib.commune.R;

final class DeleteAnswerClickListener implements View.OnClickListener {
    final MyCenterAdapter adapter;

    DeleteAnswerClickListener(MyCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        // Inflated without a parent; the popup sizes it with wrap_content.
        View deleteView = LayoutInflater.from(view.getContext()).inflate(R.layout.commune_delete_report_btn_layout, null);
        ((ImageView)deleteView.findViewById(R.id.commune_answer_list_report)).setImageResource(R.drawable.commune_pop_delete_btn);
        MyCenterAdapter.showPopup(adapter, view, deleteView, new DeleteAnswerRunnable(this, view));
    }
}
