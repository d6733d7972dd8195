/*
 * Handles taps on an answer's praise control, guarded by the adapter's praiseInProgress lock. A
 * logged-in user sees an animation, an EventBus request to set or cancel "useful" is posted, and
 * the lock stays taken until resetPraiseLock clears it. A logged-out user goes through the login
 * helper with a PraiseRunnable, which performs the same request afterwards.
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
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.frame.IMyActivity;

import de.greenrobot.event.EventBus;

final class CommentListPraiseClickListener implements View.OnClickListener {
    final CommuneCommentAdapter adapter;

    final View praiseIcon;

    final Answer answerBean;
    final CommuneViewHolder holder;
    CommentListPraiseClickListener(CommuneCommentAdapter adapter, View praiseIcon, Answer item, CommuneViewHolder helper) {
        this.adapter = adapter;
        this.praiseIcon = praiseIcon;
        this.answerBean = item;
        this.holder = helper;
    }

    @Override
    public final void onClick(View v) {
        // Taps are dropped while an earlier praise request still holds the lock.
        if (!adapter.praiseInProgress) {
            if (LoginUserBase.hasLogin()) {
                adapter.praiseInProgress = true;
                Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.lib_commune_favorite);
                praiseIcon.startAnimation(animation);
                ExtraHolder mExtraItem;
                // An answer that can no longer be praised, shown with a selected icon by the
                // adapter, gets the cancel request instead.
                if (!answerBean.getIsCanPraise()) {
                    mExtraItem = new ExtraHolder("COMMUNE_ANSWER_REQUEST_CANCEL_SET_USEFUL");
                } else {
                    mExtraItem = new ExtraHolder("COMMUNE_ANSWER_REQUEST_SET_USEFUL");
                }
                Bundle bundle = new Bundle();
                bundle.putString("answerId", answerBean.id);
                // The position is read at tap time rather than bind time, so it reflects later
                // inserts and removals. The receiver gets it together with the answer id and the
                // Answer itself.
                bundle.putInt("position", holder.getAdapterPosition());
                bundle.putParcelable("KEY_COMMUNE_ANSWER_ENTITY", answerBean);
                mExtraItem.setExtras(bundle);
                EventBus.getDefault().post(mExtraItem);
            } else {  //设置跳转并登录
                PraiseRunnable praiseRunnable = new PraiseRunnable(adapter, praiseIcon, answerBean, holder);
                // Login is started only when the context is an IMyActivity; otherwise the tap has
                // no effect.
                if (adapter.context instanceof IMyActivity) {
                    LoginUserHelper.getInstance().executeLoginRunnable((IMyActivity) adapter.context, praiseRunnable);
                }
            }
        }
    }
}
