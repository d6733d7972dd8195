/*
 * A minimal RecyclerView holder: it wraps an item view and keeps the owning QuestionDetailAdapter.
 */
package com.jd.lib.commune.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ReloadViewHolder extends RecyclerView.ViewHolder {
    final QuestionDetailAdapter owner;

    ReloadViewHolder(QuestionDetailAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
