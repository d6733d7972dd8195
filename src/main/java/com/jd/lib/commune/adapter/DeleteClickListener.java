/*
 * Handles a tap on one row's delete button in a HorizontalImageAdapter: it drops that row's ware
 * from the list, then reports it to the adapter's delete listener.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.entity.WareInfoBean;

final class DeleteClickListener implements View.OnClickListener {

    private final HorizontalImageAdapter adapter;
    private final WareInfoBean ware;

    DeleteClickListener(HorizontalImageAdapter adapter, WareInfoBean ware) {
        this.adapter = adapter;
        this.ware = ware;
    }

    @Override
    public void onClick(View view) {
        // Removal runs before the callback, so the listener already sees the list without this
        // ware.
        adapter.items.remove(ware);
        adapter.listener.onDelete(ware);
    }
}
