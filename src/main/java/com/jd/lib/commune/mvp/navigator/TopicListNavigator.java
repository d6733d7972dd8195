package com.jd.lib.commune.mvp.navigator;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

/**
 * Adds nothing to BaseNavigator; it exists as a separate type for the topic list screen.
 */
public final class TopicListNavigator extends BaseNavigator {
}
