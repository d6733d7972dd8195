/*
 * Opens the shopping cart screen from the question list through the common deep link helper. It
 * passes an empty bundle and true.
 */
package com.jd.lib.commune.view.activity;

import android.os.Bundle;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

final class ShoppingCartClickListener implements View.OnClickListener {
    final CommuneListActivity activity;

    ShoppingCartClickListener(CommuneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        DeepLinkCommonHelper.startShoppingCartActivity(activity.getThisActivity(), bundle, true);
    }
}
