/*
 * Turns a tab label into an image tab once its thumbnail has loaded. For a usable bitmap it clears
 * the TextView's text and compound drawables, applies the tab view's fixedTabLayoutParams and sets
 * the bitmap as the background.
 */
package com.jd.lib.commune.view.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class ThumbnailLoadingListener extends JDSimpleImageLoadingListener {
    final JDFriendsTabView tabView;
    final TextView textView;

    ThumbnailLoadingListener(JDFriendsTabView tabView, TextView textView) {
        this.tabView = tabView;
        this.textView = textView;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null or recycled bitmap leaves the tab's text and drawables as they were.
        if(bitmap != null && !bitmap.isRecycled()) {
            this.textView.setText("");
            this.textView.setCompoundDrawables(null, null, null, null);
            this.textView.setLayoutParams(this.tabView.fixedTabLayoutParams);
            // View.setBackground exists only from API 16; older devices go through the deprecated
            // setBackgroundDrawable.
            if(Build.VERSION.SDK_INT >= 16) {
                this.textView.setBackground(new BitmapDrawable(this.tabView.getResources(), bitmap));
            } else {
                this.textView.setBackgroundDrawable(new BitmapDrawable(this.tabView.getResources(), bitmap));
            }
        }

    }
}
