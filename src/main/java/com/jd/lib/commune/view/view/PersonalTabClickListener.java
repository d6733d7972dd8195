/*
 * Switches a PersonalTabView between two tabs: the product tab sets selection 2 and the community
 * tab sets selection 4. A switch happens only when that tab is not already selected. It then tells
 * tabChangeListener the new selection, if a listener is set, and posts an ExtraHolder event on the
 * default EventBus.
 */
package com.jd.lib.commune.view.view;

import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;

import de.greenrobot.event.EventBus;

final class PersonalTabClickListener
        implements View.OnClickListener {
    final PersonalTabView tabView;

    PersonalTabClickListener(PersonalTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onClick(View view) {
        if (R.id.commune_product_tab == view.getId()) {
            if (this.tabView.selectedTab != 2) {
                this.tabView.setSelectedTab(2);
                if (this.tabView.tabChangeListener != null) {
                    this.tabView.tabChangeListener.onSelected(this.tabView.selectedTab);
                }
                EventBus.getDefault().post(new ExtraHolder("CLICK_TAB_ANSWER_PRODUCT"));
            }
        }
        // This loop works as an if and never runs more than once. It returns at once unless the
        // click came from the community tab while tab 4 is not selected. A product-tab click
        // always ends here, because its view id differs.
        while (R.id.commune_community_tab != view.getId() || this.tabView.selectedTab == 4) {
            return;
        }
        this.tabView.setSelectedTab(4);
        if (this.tabView.tabChangeListener != null) {
            this.tabView.tabChangeListener.onSelected(this.tabView.selectedTab);
        }
        EventBus.getDefault().post(new ExtraHolder("CLICK_TAB_ANSWER_CATEGORY"));
    }
}
