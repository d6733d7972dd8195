/*
 * Done button on the product list screen that returns the chosen products to the caller.
 */
package com.jd.lib.commune.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.presenter.ProductSearchPresenter;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class ProductListDoneClickListener implements View.OnClickListener {
    final CommuneProductListActivity activity;

    ProductListDoneClickListener(CommuneProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommuneMtaTracker.sendCommonEvent(activity.getThisActivity(), "QA_ProSelect_Done", "");
        Intent data = new Intent();
        // The presenter's selected wares go back under "wareinfoList".
        data.putParcelableArrayListExtra("wareinfoList", activity.getPresenter().getSelectedWares());
        // setResult runs before finish so that the calling screen receives RESULT_OK and the list.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
