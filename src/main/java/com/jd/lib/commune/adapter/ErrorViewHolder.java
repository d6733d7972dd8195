/*
 * A bare holder for an item view that also stores the QuestionDetailAdapter that created it.
 */
package com.jd.lib.commune.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ErrorViewHolder extends RecyclerView.ViewHolder {
    final QuestionDetailAdapter owner;

    ErrorViewHolder(QuestionDetailAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
    }
}
