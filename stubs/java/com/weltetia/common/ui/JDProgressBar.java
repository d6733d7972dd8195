// Stand-in for the platform SDK's com.weltetia.common.ui.JDProgressBar.
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the platform SDK's JDProgressBar: the spinning "loading" indicator of a screen,
 * shown and hidden by its visibility.
 */
public class JDProgressBar extends ProgressBar {

    public JDProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public JDProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public JDProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
