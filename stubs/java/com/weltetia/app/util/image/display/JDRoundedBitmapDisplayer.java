// Stand-in for the platform SDK's com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer.
package com.weltetia.app.util.image.display;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

/**
 * Stand-in for the platform SDK's JDRoundedBitmapDisplayer: shows a loaded bitmap with rounded
 * corners of the given radius (pixels).
 */
public class JDRoundedBitmapDisplayer {

    private final int cornerRadiusPixels;

    public JDRoundedBitmapDisplayer(int cornerRadiusPixels) {
        this.cornerRadiusPixels = cornerRadiusPixels;
    }

    public void display(Bitmap bitmap, ImageView imageView) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
        drawable.setCornerRadius(cornerRadiusPixels);
        imageView.setImageDrawable(drawable);
    }
}
