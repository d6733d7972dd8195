package com.jd.lib.commune.mvp.navigator;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

/**
 * Adds nothing to BaseNavigator; it exists as a separate type for the profile edit screens.
 */
public final class CommuneModifyUserInfoNavigator extends BaseNavigator {
}
