/*
 * Forwards a follow-button tap to the adapter's UploadResultListener, passing the user id, the
 * state text last bound into stateView and the holder's current adapter position. Nothing happens
 * if no listener is set.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.entity.CommuneFriendsFansAndFollowInfo;

final class FansStateClickListener implements View.OnClickListener {
    private final CommuneFriendsFansAndFollowInfo info;
    private final FansListAdapter.FansViewHolder holder;
    private final FansListAdapter adapter;

    FansStateClickListener(FansListAdapter adapter, CommuneFriendsFansAndFollowInfo i, FansListAdapter.FansViewHolder holder) {
        this.adapter = adapter;
        this.info = i;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            adapter.listener.onResult(info.ugcUserId, holder.stateView.getText().toString(),holder.getAdapterPosition());
        }
    }
}
