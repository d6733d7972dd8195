// Stand-in for the platform SDK's com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener.
package com.weltetia.app.util.image.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;

/**
 * Stand-in for the platform SDK's JDSimpleImageLoadingListener: a JDImageLoadingListener that
 * does nothing, for subclasses that want only some of the steps.
 */
public class JDSimpleImageLoadingListener implements JDImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
