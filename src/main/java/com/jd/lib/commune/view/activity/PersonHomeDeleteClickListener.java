/*
 * Delete button of a confirm dialog on the person home page. It dismisses the dialog, tracks the
 * delete and sends the dynamic setting request.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.presenter.UserHomePresenter;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.ui.JDDialog;

final class PersonHomeDeleteClickListener implements View.OnClickListener {
    final CommunePersonHomeActivity activity;
    final JDDialog dialog;
    /**
     * The ids and type are captured when the dialog is built, while ugcUserId is read from the
     * activity at click time.
     */
    final String userId;
    final String targetId;
    final String type;

    PersonHomeDeleteClickListener(CommunePersonHomeActivity activity, JDDialog dialog, String userId, String targetId, String type) {
        this.activity = activity;
        this.dialog = dialog;
        this.userId = userId;
        this.targetId = targetId;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        CommuneMtaTracker.sendCommonData(this.activity, "QA_HomepageOwn_Delete", this.userId, "QA_HomepageOwn");
        ((UserHomePresenter) this.activity.presenter).setDynamicSetting(this.targetId, this.userId, this.type, this.activity.ugcUserId);
    }
}
