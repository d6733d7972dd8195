/*
 * Runs after the unfollow popup is tapped and passes the followed question's id from the anchor
 * view's tag to onFollowClick.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.entity.MyFollowEntity;

final class DeleteFollowRunnable implements Runnable {
    final ReportFollowClickListener parent;
    final View view;

    DeleteFollowRunnable(final ReportFollowClickListener parent, final View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void run() {
        // Does nothing without a listener or when the tag is not a MyFollowEntity.
        if (parent.adapter.actionListener != null && view.getTag() instanceof MyFollowEntity) {
            MyFollowEntity myFollowEntity = (MyFollowEntity) view.getTag();
            parent.adapter.actionListener.onFollowClick(myFollowEntity.id);
        }
    }
}
