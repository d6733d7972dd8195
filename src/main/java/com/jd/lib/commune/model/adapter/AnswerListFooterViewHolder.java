/*
 * Groups the footer row holders of the answer list. The nested holder looks up the show-more label
 * and makes its whole row clickable, through a listener that posts a load-more event.
 */
package com.jd.lib.commune.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.commune.R;

public final class AnswerListFooterViewHolder extends RecyclerView.ViewHolder {

    protected AnswerListFooterViewHolder() {
        super(null);
    }

    public final static class ShowMoreViewHolder extends RecyclerView.ViewHolder {
        public TextView showMoreView;

        public ShowMoreViewHolder(View view) {
            super(view);
            showMoreView = (TextView) view.findViewById(R.id.show_more_answer_view);
            view.setOnClickListener(new ShowMoreClickListener(this));
        }
    }
}
