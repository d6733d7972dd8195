/*
 * Runnable that maps a load-more state string onto the activity adapter's load-more footer:
 * complete, failed, or ended.
 */
package com.jd.lib.commune.view.activity;

final class LoadMoreStateRunnable implements Runnable {

    final NewCommunePersonalActivity activity;
    final String state;

    LoadMoreStateRunnable(NewCommunePersonalActivity activity, String state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        switch (state) {
            case "loading_success":
                activity.adapter.loadMoreComplete();
                break;
            case "loading_failed":
                activity.adapter.loadMoreFail();
                break;
            case "reach_end":
                activity.adapter.loadMoreEnd(true);
                break;
            // Any state other than the three named ones is handled exactly like reach_end, with
            // loadMoreEnd(true).
            default:
                activity.adapter.loadMoreEnd(true);
                break;
        }
    }
}
