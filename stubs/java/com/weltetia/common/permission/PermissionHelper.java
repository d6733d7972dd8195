// Stand-in for the platform SDK's com.weltetia.common.permission.PermissionHelper.
package com.weltetia.common.permission;

/**
 * Stand-in for the platform SDK's PermissionHelper. Only its result callback is used by this
 * module: the outcome of a permission request (granted, denied, cancelled, ignored, or the user
 * went to the settings).
 */
public class PermissionHelper {

    public static abstract class PermissionResultCallBack {
        public void onGranted() {
        }

        public void onDenied() {
        }

        public void onCanceled() {
        }

        public void onIgnored() {
        }

        public void onOpenSetting() {
        }
    }
}
