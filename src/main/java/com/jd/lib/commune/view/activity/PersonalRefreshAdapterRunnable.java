package com.jd.lib.commune.view.activity;

final class PersonalRefreshAdapterRunnable implements Runnable {

    final NewCommunePersonalActivity activity;

    PersonalRefreshAdapterRunnable(NewCommunePersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If personalTabView is null, the selected tab and tab listener are not applied.
        if (activity.adapter.personalTabView != null) {
            activity.adapter.personalTabView.setSelectedTab(activity.listType);
            activity.adapter.personalTabView.setTabChangeListener(activity.tabListener);
        }
    }
}
