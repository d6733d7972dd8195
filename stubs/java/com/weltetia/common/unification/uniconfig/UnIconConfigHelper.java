// Stand-in for the platform SDK's com.weltetia.common.unification.uniconfig.UnIconConfigHelper.
package com.weltetia.common.unification.uniconfig;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.weltetia.common.R;
import com.weltetia.jdsdk.JdSdk;

/**
 * Stand-in for the platform SDK's UnIconConfigHelper: the icons that the host configures
 * remotely, by name. The stand-in's configuration holds one name, "expert" (the badge that the
 * server stand-in names on an expert's answers); every other lookup answers null, which the
 * callers take as "use the bundled icon".
 */
public class UnIconConfigHelper {

    public static Drawable getDrawable(CharSequence iconName) {
        Application application = JdSdk.getInstance().getApplication();
        if (application == null || iconName == null || !"expert".contentEquals(iconName)) {
            return null;
        }
        return application.getResources().getDrawable(R.drawable.un_icon_expert, application.getTheme());
    }
}
