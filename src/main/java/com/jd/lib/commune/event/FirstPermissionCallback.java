/*
 * Permission result callback that opens the owner's camera only when permission is granted.
 * Denied, canceled, ignored and open-setting outcomes do nothing.
 */
package com.jd.lib.commune.event;

import com.weltetia.common.permission.PermissionHelper;

final class FirstPermissionCallback extends PermissionHelper.PermissionResultCallBack {
    final CommuneDialog owner;

    FirstPermissionCallback(CommuneDialog owner) {
        this.owner = owner;
    }

    public final void onGranted() {
        owner.openCamera();
    }

    public final void onDenied() {
    }

    public final void onCanceled() {
    }

    public final void onIgnored() {
    }

    public final void onOpenSetting() {
    }
}
