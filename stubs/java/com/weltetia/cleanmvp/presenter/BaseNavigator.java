// Stand-in for the platform's MVP navigator base com.weltetia.cleanmvp.presenter.BaseNavigator.
package com.weltetia.cleanmvp.presenter;

/**
 * Base of a screen's navigator (made by the screen's createNavigator hook).
 */
public class BaseNavigator {
}
