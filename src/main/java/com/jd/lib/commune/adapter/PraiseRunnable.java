/*
 * Holds the praise icon, answer and view holder captured at tap time and replays the logged-in
 * praise path against them. Its event names and bundle keys match
 * CommentListPraiseClickListener's, so both must change together.
 */
package com.jd.lib.commune.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.adapter.CommuneViewHolder;
import com.jd.lib.commune.model.entity.Answer;

import de.greenrobot.event.EventBus;

/**
 * Continuation after login. It asks other pages to reload, then posts the same praise event as
 * CommentListPraiseClickListener.
 */
final class PraiseRunnable implements Runnable{
    final CommuneCommentAdapter adapter;
    final View praiseIcon;
    final Answer answerBean;
    final CommuneViewHolder holder;

    PraiseRunnable(CommuneCommentAdapter adapter, View praiseIcon, Answer item, CommuneViewHolder helper) {
        this.adapter = adapter;
        this.praiseIcon = praiseIcon;
        this.answerBean = item;
        this.holder = helper;
    }

    @Override
    public final void run() {
        //通知其他属性页刷新
        EventBus.getDefault().post(new ExtraHolder("RELOAD_PAGER_DATA"));
        // Taken without checking, since the tap already passed the check in
        // CommentListPraiseClickListener.
        adapter.praiseInProgress = true;
        Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.lib_commune_favorite);
        praiseIcon.startAnimation(animation);
        ExtraHolder mExtraItem;
        // The answer is the object captured at tap time, so its praise flag is read as it stands
        // when this runs.
        if (!answerBean.getIsCanPraise()) {
            mExtraItem = new ExtraHolder("COMMUNE_ANSWER_REQUEST_CANCEL_SET_USEFUL");
        } else {
            mExtraItem = new ExtraHolder("COMMUNE_ANSWER_REQUEST_SET_USEFUL");
        }
        Bundle bundle = new Bundle();
        bundle.putString("answerId", answerBean.id);
        // The position is read when this runs, not at tap time; it may be -1 if the row is no
        // longer bound by then.
        bundle.putInt("position", holder.getAdapterPosition());
        bundle.putParcelable("KEY_COMMUNE_ANSWER_ENTITY", answerBean);
        mExtraItem.setExtras(bundle);
        EventBus.getDefault().post(mExtraItem);
    }
}
