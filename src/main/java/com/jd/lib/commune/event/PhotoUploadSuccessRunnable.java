/*
 * Success step run through the host after an upload. For the userImg type it puts the bitmap,
 * rounded, on the owner's avatar and shows a toast. Any other type opens the person home activity.
 */
package com.jd.lib.commune.event;

import android.content.Intent;
import android.widget.Toast;

import com.jd.lib.commune.R;
import com.jd.lib.commune.view.activity.CommunePersonHomeActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.sdk.utils.DPIUtil;

final class PhotoUploadSuccessRunnable implements Runnable {
    final PhotoUploadListener parent;

    PhotoUploadSuccessRunnable(PhotoUploadListener parent) {
        this.parent = parent;
    }

    public final void run() {
        try {
            if ("userImg".equals(parent.type)) {
                // The corner radius is 8 dp, converted to pixels for the device's density.
                parent.owner.avatar.setImageBitmap(CommuneDialog.roundBitmap(parent.bitmap, DPIUtil.dip2px(8.0F)));
                Toast.makeText(parent.owner.host, R.string.user_photo_upload_status_sucess, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.setClass(parent.owner.host, CommunePersonHomeActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing instance on the back stack
                // instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                parent.owner.host.startActivity(intent);
            }
        } catch (Throwable e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }
}
