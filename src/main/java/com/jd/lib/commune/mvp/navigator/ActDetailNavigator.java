package com.jd.lib.commune.mvp.navigator;

import android.content.Intent;

import com.jd.lib.commune.common.CommuneAction;
import com.jd.lib.commune.view.activity.CommuneCategoryPublishActivity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;

/**
 * Navigation of the activity detail screen.
 */
public final class ActDetailNavigator extends BaseNavigator {

    /**
     * Opens the question publish screen in topic mode ("1002") with the action's arguments
     * (topicId, sourceType) as extras. A signed-out user signs in first.
     */
    public final void navigationToAdd(final BaseActivity activity, CommuneAction action) {
        final Intent intent = new Intent(activity, CommuneCategoryPublishActivity.class);
        intent.putExtras(action.getBundle());
        intent.putExtra("type", "1002");
        LoginUserHelper.getInstance().executeLoginRunnable(activity, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
