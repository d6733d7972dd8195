/*
 * Declares an empty final subclass of BaseNavigator with no members of its own.
 */
package com.jd.lib.commune.navigator;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public final class ProfileNavigator extends BaseNavigator {
}
