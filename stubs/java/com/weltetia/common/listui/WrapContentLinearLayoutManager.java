// Stand-in for the platform SDK's com.weltetia.common.listui.WrapContentLinearLayoutManager.
package com.weltetia.common.listui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the platform SDK's WrapContentLinearLayoutManager: a vertical LinearLayoutManager
 * (it sizes to its content inside wrap_content parents) that survives a layout pass over data
 * that changed without a matching notify: that pass is dropped instead of ending the process.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            android.util.Log.w("WrapContentLinearLayoutManager", "layout over inconsistent data dropped", e);
        }
    }
}
