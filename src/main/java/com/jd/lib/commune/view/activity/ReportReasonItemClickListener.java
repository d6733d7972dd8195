package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * Row click handler that stores the clicked reason's title and id on CommuneReportActivity and
 * updates the report form to match.
 */
final class ReportReasonItemClickListener implements View.OnClickListener {

    final ReportReasonAdapter adapter;
    final String title;
    final String reasonId;

    ReportReasonItemClickListener(ReportReasonAdapter a, String t, String r) {
        this.adapter = a;
        this.title = t;
        this.reasonId = r;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.defaultContent = title;
        adapter.activity.reasonId = reasonId;
        // Reason id "99" shows the extra text layout; any other id clears the typed text and hides
        // the layout, so that text is not kept.
        if (TextUtils.equals("99", adapter.activity.reasonId)) {
            adapter.activity.otherTextLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.activity.contentEdit.setText("");
            adapter.activity.otherTextLayout.setVisibility(View.GONE);
        }
        // Rebinds every row so the check moves to the new defaultContent.
        adapter.notifyDataSetChanged();
        //如果是第一次点击,则设置提交按钮可点击
        if (!adapter.activity.submitButton.isEnabled()) {
            adapter.activity.submitButton.setEnabled(true);
        }
    }
}
