/*
 * A RecyclerView holder with no fields beyond its item view and a reference to the owning
 * QuestionDetailAdapter.
 */
package com.jd.lib.commune.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class LoadingViewHolder extends RecyclerView.ViewHolder {
    final QuestionDetailAdapter owner;

    LoadingViewHolder(QuestionDetailAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
