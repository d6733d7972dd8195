/*
 * Permission result callback that opens the owner's album only when permission is granted. Denied,
 * canceled, ignored and open-setting outcomes do nothing.
 */
package com.jd.lib.commune.event;

import com.weltetia.common.permission.PermissionHelper;

final class SecondPermissionCallback extends PermissionHelper.PermissionResultCallBack {
    final CommuneDialog owner;

    SecondPermissionCallback(CommuneDialog owner) {
        this.owner = owner;
    }

    public final void onGranted() {
        owner.openAlbum();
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
