/*
 * Handles a tap on a reward amount view whose tag holds a RewardAmount. It selects the amount only
 * if it is not already selected and the user's balance covers its value. It then tells the
 * listener the new value.
 */
package com.jd.lib.commune.view;

import android.view.View;

import com.jd.lib.commune.model.entity.RewardAmount;

final class RewardAmountClickListener implements View.OnClickListener {
    final RewardView rewardView;

    RewardAmountClickListener(RewardView rv) {
        rewardView = rv;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        // instanceof is already false for null, so views without a RewardAmount tag are ignored.
        if (tag != null && tag instanceof RewardAmount) {
            RewardAmount amount = (RewardAmount) tag;
            if (rewardView.selectedIndex != amount.position
                    && rewardView.userBalance >= amount.getValue()) {
                rewardView.selectAmount(amount.position, amount.value);
                if (rewardView.listener != null) {
                    rewardView.listener.onSelected(amount.value);
                }
            }
        }
    }
}
