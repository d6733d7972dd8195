// Stand-in for the platform SDK's com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.sdk.deeplink.DeepLinkDispatch;

/**
 * Stand-in for the platform SDK's DeeplinkProductDetailHelper: opens the host's product detail
 * screen with the given extras. That screen is the host's, so the jump is kept by
 * {@link DeepLinkDispatch} as a jump out of the module.
 */
public class DeeplinkProductDetailHelper {

    public static final String URI = "deeplink://productdetail";

    public static void startProductDetail(Context context, Bundle extras) {
        DeepLinkDispatch.dispatch(context, URI, extras, -1);
    }
}
