/*
 * Toggles the useful mark on one answer. It posts RELOAD_PAGER_DATA, flags the shared adapter as
 * having a useful request pending, plays the favorite animation on the holder's icon, then posts a
 * set-useful or cancel-useful request on the default EventBus. The extras carry what a reply needs
 * to find and update the item: list position, current tab, the answer entity, and seller flag and
 * type.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.adapter.AnswerViewHolder;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.entity.SellerAnswer;

import de.greenrobot.event.EventBus;

final class UsefulAnswerTask implements Runnable {
    final QuestionDetailAdapter presenter;
    final Context context;
    final AnswerViewHolder viewHolder;
    final Answer answer;
    final String answerId;
    final SellerAnswer sellerAnswer;
    final int currentTab;

    UsefulAnswerTask(QuestionDetailAdapter presenter, Context context, AnswerViewHolder viewHolder, Answer answer, String answerId, SellerAnswer sellerAnswer, int currentTab) {
        this.presenter = presenter;
        this.context = context;
        this.viewHolder = viewHolder;
        this.answer = answer;
        this.answerId = answerId;
        this.sellerAnswer = sellerAnswer;
        this.currentTab = currentTab;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new ExtraHolder("RELOAD_PAGER_DATA"));
        // Set before the request event is posted, so the pending flag is already visible to
        // whatever handles it.
        this.presenter.usefulPending = true;
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.lib_commune_favorite);
        this.viewHolder.usefulIconView.startAnimation(animation);
        ExtraHolder event;
        // When the answer reports it cannot be praised, the request cancels the useful mark;
        // otherwise it sets it.
        if (!this.answer.getIsCanPraise()) {
            event = new ExtraHolder("COMMUNE_ANSWER_REQUEST_CANCEL_SET_USEFUL", this.answerId);
        } else {
            event = new ExtraHolder("COMMUNE_ANSWER_REQUEST_SET_USEFUL", this.answerId);
        }

        Bundle extras = new Bundle();
        extras.putString("answerId", this.answer.id);
        // The position is read when the task runs, so it can be RecyclerView.NO_POSITION (-1) if
        // the holder has been detached by then.
        extras.putInt("position", this.viewHolder.getAdapterPosition());
        // Seller status comes only from whether a SellerAnswer was supplied. The type below is
        // null when it was not.
        boolean isSellerAnswer = this.sellerAnswer != null;
        extras.putBoolean("KEY_COMMUNE_DETAIL_IS_SELLER_ANSWER", isSellerAnswer);
        extras.putInt("KEY_COMMUNE_CHANGE_USEFUL_CURRENT_TAB", this.currentTab);
        extras.putParcelable("KEY_COMMUNE_ANSWER_ENTITY", this.answer);
        extras.putString("KEY_COMMUNE_DETAIL_SELLER_ANSWER_TYPE", this.sellerAnswer != null ? this.sellerAnswer.type : null);
        event.setExtras(extras);
        EventBus.getDefault().post(event);
    }
}
