/*
 * Receives the router's completion and error results for the image route and does nothing with
 * either.
 */
package com.jd.lib.commune.adapter;

import com.weltetia.common.unification.router.CallBackListener;

final class ImageRouterCallback implements CallBackListener {
    final ImageClickListener owner;

    ImageRouterCallback(ImageClickListener owner) {
        this.owner = owner;
    }

    public void onComplete() {
    }

    public void onError(int code) {
    }
}
