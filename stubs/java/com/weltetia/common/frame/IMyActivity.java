// Stand-in for the platform's host-activity contract com.weltetia.common.frame.IMyActivity.
package com.weltetia.common.frame;

import android.app.Activity;

/**
 * What the SDK needs from a host activity: the activity itself and posting to its main thread.
 */
public interface IMyActivity {

    Activity getThisActivity();

    void post(Runnable action);

    void post(Runnable action, int delayMillis);
}
