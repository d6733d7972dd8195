// Stand-in for the platform SDK's com.weltetia.common.unification.router.CallBackListener.
package com.weltetia.common.unification.router;

/**
 * Stand-in for the platform SDK's router CallBackListener: told whether a router jump was
 * handled (onComplete) or not (onError with a code).
 */
public interface CallBackListener {
    void onComplete();

    void onError(int errorCode);
}
