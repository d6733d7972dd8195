/*
 * Records, for CommuneDialogs.displayImageInternal, which URL an ImageView currently shows, under
 * the lib_commune_personal_image_tag key. The tag becomes "" when loading starts and the URL when
 * loading completes. A finished load of the same URL is then skipped, while a started, failed or
 * cancelled one is tried again.
 */
package com.jd.lib.commune.util;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.commune.R;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class TagImageLoadingListener implements JDImageLoadingListener {

    /**
     * This is always null, so none of the forwarding calls below runs.
     */
    final JDImageLoadingListener delegate = null;
    final String tag;

    TagImageLoadingListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (view != null) {
            view.setTag(R.id.lib_commune_personal_image_tag, "");
        }
        if (delegate != null) {
            delegate.onLoadingStarted(imageUri, view);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        if (delegate != null) {
            delegate.onLoadingFailed(imageUri, view, failReason);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null) {
            view.setTag(R.id.lib_commune_personal_image_tag, tag);
        }
        if (delegate != null) {
            delegate.onLoadingComplete(imageUri, view, loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (delegate != null) {
            delegate.onLoadingCancelled(imageUri, view);
        }
    }
}
