/*
 * Builds one QuestionDetailFragment per id in the list. Each page gets the same commune, source,
 * sort order, keyword, tab type and timestamp, plus its own id and index. As a
 * FragmentStatePagerAdapter, it lets pages that are off screen be destroyed with their state
 * saved, and getItem is called again to rebuild them.
 */
package com.jd.lib.commune.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jd.lib.commune.view.detail.QuestionDetailFragment;

import java.util.ArrayList;
import java.util.List;

public final class CommuneTabAdapter extends FragmentStatePagerAdapter {
    private List<String> ids;
    private String communeId;
    public String sortOrder;
    private String sourceId;
    private String keyword;
    private int tabType = -1;
    private Long timeStamp;


    public CommuneTabAdapter(FragmentManager fm, List<String> ids, String communeId, String sourceId, String sortOrder, String keyword, int tabType, long timeStamp) {
        super(fm);
        // A null id list is replaced by an empty list, so getCount returns 0 instead of throwing.
        if (null != ids) {
            this.ids = ids;
        } else {
            this.ids = new ArrayList<>();
        }

        this.communeId = communeId;
        this.sourceId = sourceId;
        this.sortOrder = sortOrder;
        this.keyword = keyword;
        this.tabType = tabType;
        this.timeStamp = timeStamp;
    }

    @Override
    public final Fragment getItem(int position) {
        return QuestionDetailFragment.newInstance(
                communeId,
                sourceId,
                ids.get(position),
                sortOrder,
                keyword,
                tabType,
                timeStamp,
                position
        );
    }

    @Override
    public final int getCount() {
        return ids.size();
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged recreate all pages. That
     * way a new sortOrder or a new id list reaches fragments that already exist.
     */
    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
