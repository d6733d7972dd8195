/*
 * Opens the publish screen from the category list. It logs the question event, fills an intent
 * with the type code, category fields and source type, sets a pending state, and starts the
 * activity.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;

import com.jd.lib.commune.util.CommuneMtaTracker;

final class OpenPublishRunnable implements Runnable {
    final CommuneCategoryListActivity activity;

    OpenPublishRunnable(CommuneCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CommuneMtaTracker.sendCommonEvent(this.activity.getThisActivity(), "QA_CategoryList_Question", "QA_CategoryList");
        Intent intent = new Intent(this.activity, CommuneCategoryPublishActivity.class);
        intent.putExtra("type", "1001");
        intent.putExtra("categoryId", this.activity.categoryName);
        intent.putExtra("categoryName", this.activity.selectedCategory);
        intent.putExtra("sourceType", this.activity.sourceType);
        // pendingState holds "1" from this point, before the publish screen is started.
        this.activity.pendingState = "1";
        this.activity.startActivity(intent);
    }
}
