// Stand-in for the platform SDK's com.weltetia.common.unification.uniconfig.UnIconConfigHelper.
package com.weltetia.common.unification.uniconfig;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the platform SDK's UnIconConfigHelper: the icons that the host configures
 * remotely, by name. The host's icon configuration is not here, so no name is configured and
 * every lookup answers null, which the callers take as "use the bundled icon".
 */
public class UnIconConfigHelper {

    public static Drawable getDrawable(CharSequence iconName) {
        return null;
    }
}
