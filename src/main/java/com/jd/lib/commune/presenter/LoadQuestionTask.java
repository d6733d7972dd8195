package com.jd.lib.commune.presenter;

import android.os.Bundle;

/**
 * Reloads the owner's data, then sends the follow request with the stored arguments.
 */
final class LoadQuestionTask implements Runnable {

    final CommuneDetailPresenter owner;

    final Bundle args;

    LoadQuestionTask(CommuneDetailPresenter owner, Bundle args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public void run() {
        // The reload runs before the follow request.
        owner.reloadData();
        String questionId = args.getString("questionID");
        String type = args.getString("type");
        // A missing "position" reads as 0; missing strings read as null.
        int position = args.getInt("position");
        owner.dataManager.followQuestion(questionId, type, position);
    }
}
