/*
 * Handles a tap on the show-more footer. It posts a show-more event over EventBus with
 * KEY_COMMUNE_DETAIL_SHOW_LOAD_MORE set to false, then sends a click event.
 */
package com.jd.lib.commune.model.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.util.CommuneMtaTracker;

import de.greenrobot.event.EventBus;

final class ShowMoreClickListener implements View.OnClickListener {

    final AnswerListFooterViewHolder.ShowMoreViewHolder holder;

    ShowMoreClickListener(AnswerListFooterViewHolder.ShowMoreViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        // A holder that no longer has an adapter position (NO_POSITION) ignores the tap.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            ExtraHolder extraHolder = new ExtraHolder("SHOW_LOAD_MORE");
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_COMMUNE_DETAIL_SHOW_LOAD_MORE", false);
            extraHolder.setExtras(bundle);
            EventBus.getDefault().post(extraHolder);

            //添加mta统计
            CommuneMtaTracker.sendCommonEvent(view.getContext(), "QA_Detail_AnswerMore", "QA_Detail");

        }

    }
}
