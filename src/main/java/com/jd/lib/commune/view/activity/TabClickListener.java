/*
 * Switches the category list to the tapped tab. It clears the floors and copies that tab's name,
 * id and id type into the activity. It then points the adapter at the new id, loads the first page
 * and logs the tag.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.presenter.CategoryPresenter;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.PagerSlidingTabStrip;

final class TabClickListener implements PagerSlidingTabStrip.OnTabClickListener {
    final CommuneCategoryListActivity activity;

    TabClickListener(CommuneCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override // com.jd.lib.commune.view.PagerSlidingTabStrip.OnTabClickListener
    public final void onClick(View tab, int position) {
        // The list is emptied and redrawn first, so rows of the old category are not shown while
        // the new page loads.
        this.activity.floorList.clear();
        this.activity.adapter.notifyDataSetChanged();
        // The three lists are indexed by tab position, so they must stay aligned with the tabs, or
        // get throws.
        this.activity.categoryTag = this.activity.categoryNames.get(position);
        this.activity.categoryId = this.activity.categoryIds.get(position);
        this.activity.cidType = this.activity.categoryIdTypes.get(position);
        this.activity.adapter.setListSource(this.activity.categoryId);
        this.activity.getPresenter().loadFirstPage(this.activity.categoryId, this.activity.cidType, this.activity.categoryTag);
        CommuneMtaTracker.sendCommonData(this.activity, "QA_CategoryList_CategoryTagClick", this.activity.categoryTag, "QA_CategoryList");
    }
}
