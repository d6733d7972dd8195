/*
 * Forwards a follow-button tap to the adapter's result listener, passing the user id, the state
 * label's current text and the row's position; nothing happens when no listener is set.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.entity.CommuneFriendsFansAndFollowInfo;

final class FollowButtonClickListener implements View.OnClickListener {
    final FollowListAdapter adapter;
    final CommuneFriendsFansAndFollowInfo info;

    final FollowListAdapter.FollowViewHolder holder;

    FollowButtonClickListener(FollowListAdapter adapter, CommuneFriendsFansAndFollowInfo info, FollowListAdapter.FollowViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    final public void onClick(View v) {
        if (adapter.listener != null) {
            // The state text is read at tap time, so it reflects any partial update made after the
            // row was bound.
            adapter.listener.onResult(info.ugcUserId, holder.stateView.getText().toString(), holder.getAdapterPosition());
        }
    }
}
