/*
 * Receives the router's completion and error results for the video route and ignores both, so
 * opening the comment detail reports no outcome.
 */
package com.jd.lib.commune.adapter;

import com.weltetia.common.unification.router.CallBackListener;

final class ShowCommentRouterCallback implements CallBackListener {

    final ShowCommentClickListener owner;

    ShowCommentRouterCallback(ShowCommentClickListener owner) {
        this.owner = owner;
    }

    public void onComplete() {
    }

    public void onError(int code) {
    }
}
