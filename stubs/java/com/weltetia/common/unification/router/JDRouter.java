// Stand-in for the platform SDK's com.weltetia.common.unification.router.JDRouter.
package com.weltetia.common.unification.router;

import android.content.Context;

import com.weltetia.sdk.deeplink.DeepLinkDispatch;

/**
 * Stand-in for the platform SDK's JDRouter. build(context, url).open() goes through
 * {@link DeepLinkDispatch}: a url that a screen of this module handles starts it and the
 * listener hears onComplete(); any other url is kept there as a jump out of the module and the
 * listener hears onError({@link #ERROR_NOT_FOUND}). to(builderClass) gives a builder of a
 * host route.
 */
public class JDRouter {

    /** onError code: no screen here handles the url. */
    public static final int ERROR_NOT_FOUND = 404;

    private final Context context;
    private final String url;
    private CallBackListener listener;

    private JDRouter(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static JDRouter build(Context context, String url) {
        return new JDRouter(context, url);
    }

    public JDRouter callBackListener(CallBackListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        boolean handled = DeepLinkDispatch.dispatch(context, url, null, -1);
        if (listener != null) {
            if (handled) {
                listener.onComplete();
            } else {
                listener.onError(ERROR_NOT_FOUND);
            }
        }
    }

    /** A new builder of the given route builder class (which has a no-argument constructor). */
    public static <T> T to(Class<T> builderClass) {
        try {
            return builderClass.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("no route builder " + builderClass, e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("no route builder " + builderClass, e);
        }
    }
}
