/*
 * Supplies a router CallBackListener bound to a HomeDynamicAdapter; both the error-code and
 * completion callbacks take no action.
 */
package com.jd.lib.commune.adapter;

import com.weltetia.common.unification.router.CallBackListener;

final class CallbackAdapter implements CallBackListener {
    final HomeDynamicAdapter presenter;

    CallbackAdapter(HomeDynamicAdapter presenter) {
        this.presenter = presenter;
    }

    public final void onError(int errorCode) {
    }

    public final void onComplete() {
    }
}
