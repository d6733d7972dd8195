/*
 * Shows the report activity's reason list as checkbox rows and checks only the row whose text
 * equals reportSource. Rows are recycled through a holder stored in the view tag. Each row gets a
 * click listener bound to its reason.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jd.lib.commune.R;

final class ReportAdapter extends BaseAdapter {
    final ReportActivity activity;

    ReportAdapter(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.activity.reasons.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.activity.reasons.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Item ids are not used; every row reports 0.
        return 0;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View row, ViewGroup parent) {
        ReportActivity.ReportItemHolder holder;
        // A null row means there is no view to recycle, so the layout is inflated and its checkbox
        // is cached in a holder; a recycled row reuses the holder from its tag.
        if (row == null) {
            holder = new ReportActivity.ReportItemHolder();
            row = View.inflate(this.activity, R.layout.commune_report_item, null);
            holder.checkBox = (CheckBox) row.findViewById(R.id.report_item_button);
            row.setTag(holder);
        } else {
            holder = (ReportActivity.ReportItemHolder) row.getTag();
        }
        String reason = (String) this.activity.reasons.get(position);
        holder.checkBox.setText(reason);
        // Both branches set the state, so a recycled row never keeps a stale check;
        // TextUtils.equals also treats two nulls as equal.
        if (TextUtils.equals(reason, this.activity.reportSource)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The listener is replaced on every bind, so a recycled row acts on the reason it now
        // shows.
        row.setOnClickListener(new ReportItemClickListener(this, reason));
        return row;
    }
}
