/*
 * Scroll listener for the publish screen's list, built on LoadMoreRecyclerOnScrollListener with
 * the given layout manager. It hides the soft keyboard while the list scrolls.
 */
package com.jd.lib.commune.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.weltetia.common.listui.LoadMoreRecyclerOnScrollListener;

final class PublishLoadMoreScrollListener extends LoadMoreRecyclerOnScrollListener
{

    PublishLoadMoreScrollListener(CommunePublishActivity publishActivity, LinearLayoutManager linearlayoutmanager)
    {

        super(linearlayoutmanager);

        this.activity = publishActivity;
    }

    public final boolean onLoadMoreWithFootView()
    {

        // Always returns false.
        return false;
    }

    public final void onScroll(RecyclerView recyclerview, int i, int j, int k)
    {

        // Only a positive last argument hides the keyboard. Zero and negative values do nothing.
        if(k > 0){

            CommunePublishActivity.hideSoftInput(activity);
        }
    }

    final CommunePublishActivity activity;
}
