/*
 * Forwards a tap on an invite row's request button to the JingFriendsAdapter's invite listener,
 * passing the user id, the row's current position and the row type.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.adapter.LoadingViewHolder;
import com.jd.lib.commune.model.entity.RequestAnswerEntity;

final class InviteClickListener implements View.OnClickListener {

    final JingFriendsAdapter adapter;
    final RequestAnswerEntity.ResultBean.InviteListObject invite;
    final LoadingViewHolder holder;
    final String type;

    InviteClickListener(JingFriendsAdapter adapter, RequestAnswerEntity.ResultBean.InviteListObject invite, LoadingViewHolder holder, String type) {
        this.adapter = adapter;
        this.invite = invite;
        this.holder = holder;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at tap time, so one set after binding still applies;
        // getAdapterPosition gives the position now, not at bind time.
        if (adapter.listener != null) {
            adapter.listener.onInvite(invite.ugcUserId, holder.getAdapterPosition(), type);
        }
    }
}
