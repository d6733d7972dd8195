package com.jd.lib.commune.mvp.navigator;

import android.content.Intent;
import android.os.Bundle;

import com.jd.lib.commune.common.CommuneAction;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view.activity.CommuneCategoryPublishActivity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;

/**
 * Navigation of the activity detail screen.
 */
public final class ActDetailNavigator extends BaseNavigator {

    /**
     * An action without an auth answer (the ask button's): a signed-out user signs in first, then
     * the auth check is asked for, whose answer the presenter hands to the screen's checkAuth.
     * An action with the auth answer opens the question publish screen in topic mode ("1002")
     * with the action's arguments (topicId, topicName, sourceType) as extras.
     */
    public final void navigationToAdd(final BaseActivity activity, CommuneAction action) {
        final Bundle args = action.getBundle();
        if (args.getParcelable("authInfo") == null) {
            LoginUserHelper.getInstance().executeLoginRunnable(activity, new Runnable() {
                @Override
                public void run() {
                    CommuneDialogs.sendAuthRequest(activity, 1, 0L, null, null, args.getString("sourceType"), -1, null);
                }
            });
            return;
        }
        Intent intent = new Intent(activity, CommuneCategoryPublishActivity.class);
        intent.putExtras(args);
        intent.putExtra("type", "1002");
        activity.startActivity(intent);
    }
}
