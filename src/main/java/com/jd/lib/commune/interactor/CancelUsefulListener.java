/*
 * Turns the outcome of a cancel-useful request into a COMMUNE_ANSWER_SET_CANCEL_USEFUL_END event
 * keyed by answer id. The position, seller flag and type, current tab and answer entity are
 * captured at construction and echoed in the extras, so subscribers can find the item to update.
 * Success and failure post the same extras layout; only the code differs.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.entity.Answer;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class CancelUsefulListener implements HttpGroup.OnCommonListener {
    final QuestionDetailInteractor owner;
    final String answerId;
    final int position;
    final boolean isSellerAnswer;
    final String sellerAnswerType;
    final int currentTab;
    final Answer answer;

    CancelUsefulListener(QuestionDetailInteractor owner, String answerId, int position, boolean isSellerAnswer, String sellerAnswerType, int currentTab, Answer answer) {
        this.owner = owner;
        this.answerId = answerId;
        this.position = position;
        this.isSellerAnswer = isSellerAnswer;
        this.sellerAnswerType = sellerAnswerType;
        this.currentTab = currentTab;
        this.answer = answer;
    }

    public final void onReady(HttpGroup.HttpSettingParams params) {
    }

    public final void onEnd(HttpResponse response) {
        // A null response posts no event.
        if (response != null) {
            JDJSONObject json = response.getFastJsonObject();
            ExtraHolder event = new ExtraHolder("COMMUNE_ANSWER_SET_CANCEL_USEFUL_END", this.answerId);
            Bundle extras = new Bundle();
            extras.putInt("position", this.position);
            // On a reply, the code is the server's resultCode read from the JSON body.
            extras.putString("code", json.optString("resultCode"));
            extras.putBoolean("KEY_COMMUNE_DETAIL_IS_SELLER_ANSWER", this.isSellerAnswer);
            extras.putString("KEY_COMMUNE_DETAIL_SELLER_ANSWER_TYPE", this.sellerAnswerType);
            extras.putInt("KEY_COMMUNE_CHANGE_USEFUL_CURRENT_TAB", this.currentTab);
            extras.putParcelable("KEY_COMMUNE_ANSWER_ENTITY", this.answer);
            event.setExtras(extras);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Transport errors post the same event with the fixed code "3" in place of a server
     * resultCode.
     */
    public final void onError(HttpError error) {
        ExtraHolder event = new ExtraHolder("COMMUNE_ANSWER_SET_CANCEL_USEFUL_END", this.answerId);
        Bundle extras = new Bundle();
        extras.putInt("position", this.position);
        extras.putString("code", "3");
        extras.putBoolean("KEY_COMMUNE_DETAIL_IS_SELLER_ANSWER", this.isSellerAnswer);
        extras.putString("KEY_COMMUNE_DETAIL_SELLER_ANSWER_TYPE", this.sellerAnswerType);
        extras.putInt("KEY_COMMUNE_CHANGE_USEFUL_CURRENT_TAB", this.currentTab);
        extras.putParcelable("KEY_COMMUNE_ANSWER_ENTITY", this.answer);
        event.setExtras(extras);
        EventBus.getDefault().post(event);
    }
}
