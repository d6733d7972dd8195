// Stand-in for the platform SDK's com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.sdk.deeplink.DeepLinkDispatch;

/**
 * Stand-in for the platform SDK's DeepLinkCommonHelper: opens the host's web screen and
 * shopping cart screen. Both are the host's, so the jumps are kept by {@link DeepLinkDispatch}
 * as jumps out of the module.
 */
public class DeepLinkCommonHelper {

    public static final String URI_WEB = "deeplink://webactivity";
    public static final String URI_SHOPPING_CART = "deeplink://shoppingcart";

    public static void startWebActivity(Context context, Bundle params, boolean isNeedLogin) {
        DeepLinkDispatch.dispatch(context, URI_WEB, params, -1);
    }

    public static void startShoppingCartActivity(Context context, Bundle params, boolean isNeedLogin) {
        DeepLinkDispatch.dispatch(context, URI_SHOPPING_CART, params, -1);
    }
}
