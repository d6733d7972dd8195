/*
 * Holder for the header row of RelatedQuestionAdapter; that adapter's onBindViewHolder fills in
 * its text.
 */
package com.jd.lib.commune.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HeadViewHolder extends RecyclerView.ViewHolder {
    final RelatedQuestionAdapter adapter;

    HeadViewHolder(RelatedQuestionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
