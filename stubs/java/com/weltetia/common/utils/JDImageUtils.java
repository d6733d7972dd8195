// Stand-in for the platform SDK's com.weltetia.common.utils.JDImageUtils.
package com.weltetia.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.jdsdk.JdSdk;

import java.io.InputStream;

/**
 * Stand-in for the platform SDK's JDImageUtils (the host's image loader). Nothing is fetched
 * over the network here: a remote url ends in the listener's onLoadingFailed (NETWORK_DENIED)
 * and the view keeps its placeholder (the options' fail image, else its loading image, else
 * what it showed). Local images are shown: "res://<package>/<resource id>", "file://<path>",
 * an absolute path and "content://..." urls. An empty url shows the options' empty-url image
 * and fails with EMPTY_URI. All steps run at once on the calling thread.
 */
public class JDImageUtils {

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, null, true, null, null);
    }

    public static void displayImage(String url, ImageView imageView, JDDisplayImageOptions options) {
        displayImage(url, imageView, options, true, null, null);
    }

    public static void displayImage(String url, ImageView imageView, JDDisplayImageOptions options, boolean isFromCache) {
        displayImage(url, imageView, options, isFromCache, null, null);
    }

    /**
     * @param progressListener progress of a download; never called, nothing is downloaded
     */
    public static void displayImage(String url, ImageView imageView, JDDisplayImageOptions options, boolean isFromCache,
                                    JDImageLoadingListener listener, Object progressListener) {
        if (listener != null) {
            listener.onLoadingStarted(url, imageView);
        }
        if (TextUtils.isEmpty(url)) {
            if (imageView != null && options != null && options.getImageForEmptyUri() != 0) {
                imageView.setImageResource(options.getImageForEmptyUri());
            }
            fail(url, imageView, options, listener, new JDFailReason(JDFailReason.FailType.EMPTY_URI, null));
            return;
        }
        if (imageView != null && options != null && options.getImageOnLoading() != 0) {
            imageView.setImageResource(options.getImageOnLoading());
        }
        Context context = imageView != null ? imageView.getContext() : null;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("res".equals(scheme)) {
            int resId = parseResourceId(uri);
            if (resId == 0) {
                fail(url, imageView, options, listener, new JDFailReason(JDFailReason.FailType.IO_ERROR, null));
                return;
            }
            Bitmap bitmap = null;
            Context ctx = context != null ? context : appContext();
            if (ctx != null) {
                try {
                    bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId);
                } catch (RuntimeException e) {
                    fail(url, imageView, options, listener, new JDFailReason(JDFailReason.FailType.IO_ERROR, e));
                    return;
                }
            }
            if (imageView != null) {
                if (bitmap != null && options != null && options.getDisplayer() != null) {
                    options.getDisplayer().display(bitmap, imageView);
                } else {
                    // Resources that are not bitmaps (shapes, selectors) are shown as drawables.
                    imageView.setImageResource(resId);
                }
            }
            if (listener != null) {
                listener.onLoadingComplete(url, imageView, bitmap);
            }
            return;
        }
        if ("file".equals(scheme) || "content".equals(scheme) || (scheme == null && url.startsWith("/"))) {
            Bitmap bitmap;
            try {
                bitmap = decodeLocal(context != null ? context : appContext(), uri, url);
            } catch (Exception e) {
                fail(url, imageView, options, listener, new JDFailReason(JDFailReason.FailType.IO_ERROR, e));
                return;
            }
            if (bitmap == null) {
                fail(url, imageView, options, listener, new JDFailReason(JDFailReason.FailType.DECODING_ERROR, null));
                return;
            }
            show(bitmap, imageView, options);
            if (listener != null) {
                listener.onLoadingComplete(url, imageView, bitmap);
            }
            return;
        }
        // http, https and any other url would be fetched from the network.
        fail(url, imageView, options, listener, new JDFailReason(JDFailReason.FailType.NETWORK_DENIED, null));
    }

    /** Loads an image without a view; the listener gets the bitmap or the failure. */
    public static void loadImage(String url, JDImageLoadingListener listener) {
        displayImage(url, null, null, true, listener, null);
    }

    private static void show(Bitmap bitmap, ImageView imageView, JDDisplayImageOptions options) {
        if (imageView == null) {
            return;
        }
        if (options != null && options.getDisplayer() != null) {
            options.getDisplayer().display(bitmap, imageView);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static void fail(String url, ImageView imageView, JDDisplayImageOptions options,
                             JDImageLoadingListener listener, JDFailReason reason) {
        if (imageView != null && options != null && reason.getType() != JDFailReason.FailType.EMPTY_URI
                && options.getImageOnFail() != 0) {
            imageView.setImageResource(options.getImageOnFail());
        }
        if (listener != null) {
            listener.onLoadingFailed(url, imageView, reason);
        }
    }

    private static int parseResourceId(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last == null) {
            return 0;
        }
        try {
            return Integer.parseInt(last);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Bitmap decodeLocal(Context context, Uri uri, String url) throws Exception {
        if ("content".equals(uri.getScheme())) {
            if (context == null) {
                return null;
            }
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : url;
        return BitmapFactory.decodeFile(path);
    }

    private static Context appContext() {
        try {
            return JdSdk.getInstance().getApplication();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
