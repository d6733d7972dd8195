/*
 * List adapter that shows the CommuneReportActivity reasons as checkboxes, checking each row whose
 * title equals the activity's defaultContent. Each row gets a fresh click listener carrying its
 * title and id; that listener updates the selection and calls notifyDataSetChanged, so every row
 * is rebound and the check follows the new title.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jd.lib.commune.R;

/**
 * 原因选择
 */
final class ReportReasonAdapter extends BaseAdapter {

    final CommuneReportActivity activity;

    ReportReasonAdapter(CommuneReportActivity a) {
        this.activity = a;
    }

    @Override
    public int getCount() {
        return activity.reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommuneReportActivity.ReasonViewHolder holder = null;
        if (convertView == null) {
            holder = new CommuneReportActivity.ReasonViewHolder();
            convertView = View.inflate(activity, R.layout.commune_report_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.report_item_button);
            convertView.setTag(holder);
        } else if (convertView.getTag() instanceof CommuneReportActivity.ReasonViewHolder) {
            holder = (CommuneReportActivity.ReasonViewHolder) convertView.getTag();
        }

        String reasonStr = activity.reasons.get(position).title;
        String reasonId = activity.reasons.get(position).id;

        if (holder != null) {
            holder.checkBox.setText(reasonStr);
            // Matching is by title, so two reasons with equal titles would both show as checked.
            if (TextUtils.equals(reasonStr, activity.defaultContent)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        convertView.setOnClickListener(new ReportReasonItemClickListener(this, reasonStr, reasonId));
        return convertView;
    }
}
