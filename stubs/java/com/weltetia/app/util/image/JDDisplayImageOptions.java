// Stand-in for the platform SDK's com.weltetia.app.util.image.JDDisplayImageOptions.
package com.weltetia.app.util.image;

import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;

/**
 * Stand-in for the platform SDK's JDDisplayImageOptions: how JDImageUtils shows an image: the
 * drawables shown while loading, for an empty url and on failure (0 = none), and an optional
 * displayer for the loaded bitmap.
 */
public class JDDisplayImageOptions {

    private int imageOnLoading;
    private int imageForEmptyUri;
    private int imageOnFail;
    private JDRoundedBitmapDisplayer displayer;
    private boolean cacheInMemory = true;

    public JDDisplayImageOptions() {
    }

    public JDDisplayImageOptions showImageOnLoading(int resId) {
        imageOnLoading = resId;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(int resId) {
        imageForEmptyUri = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int resId) {
        imageOnFail = resId;
        return this;
    }

    public JDDisplayImageOptions displayer(JDRoundedBitmapDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public JDDisplayImageOptions cacheInMemory(boolean cacheInMemory) {
        this.cacheInMemory = cacheInMemory;
        return this;
    }

    public int getImageOnLoading() {
        return imageOnLoading;
    }

    public int getImageForEmptyUri() {
        return imageForEmptyUri;
    }

    public int getImageOnFail() {
        return imageOnFail;
    }

    public JDRoundedBitmapDisplayer getDisplayer() {
        return displayer;
    }

}
