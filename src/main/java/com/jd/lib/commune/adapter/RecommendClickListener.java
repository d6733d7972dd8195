/*
 * Forwards a tap on a recommend row's request button to the JingFriendsAdapter's invite listener,
 * passing the recommended user's id, the row's current position and the row type.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.adapter.LoadingViewHolder;
import com.jd.lib.commune.model.entity.RequestAnswerEntity;

final class RecommendClickListener implements View.OnClickListener {

    final JingFriendsAdapter adapter;
    final RequestAnswerEntity.ResultBean.RecommendListObject recommend;
    final LoadingViewHolder holder;
    final String type;

    RecommendClickListener(JingFriendsAdapter adapter, RequestAnswerEntity.ResultBean.RecommendListObject recommend, LoadingViewHolder holder, String type) {
        this.adapter = adapter;
        this.recommend = recommend;
        this.holder = holder;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Checked at tap time, so nothing is called while no listener is set; the position may be
        // RecyclerView.NO_POSITION if the row is no longer bound.
        if (adapter.listener != null) {
            adapter.listener.onInvite(recommend.ugcUserId, holder.getAdapterPosition(), type);
        }
    }
}
