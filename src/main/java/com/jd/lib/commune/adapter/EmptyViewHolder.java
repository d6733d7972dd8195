/*
 * A plain RecyclerView holder that wraps an item view and keeps its owning QuestionDetailAdapter;
 * it does no binding.
 */
package com.jd.lib.commune.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class EmptyViewHolder extends RecyclerView.ViewHolder {
    final QuestionDetailAdapter owner;

    EmptyViewHolder(QuestionDetailAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
