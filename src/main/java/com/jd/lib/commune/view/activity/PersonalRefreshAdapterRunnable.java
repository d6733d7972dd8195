package com.jd.lib.commune.view.activity;

final class PersonalRefreshAdapterRunnable implements Runnable {

    final NewCommunePersonalActivity activity;

    PersonalRefreshAdapterRunnable(NewCommunePersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If tabHelper is null, the list type and tab listener are not applied.
        if (activity.adapter.tabHelper != null) {
            activity.adapter.tabHelper.setListType(activity.listType);
            activity.adapter.tabHelper.setTabListener(activity.tabListener);
        }
    }
}
