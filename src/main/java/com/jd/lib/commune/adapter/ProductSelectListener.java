/*
 * Toggles the selection of one ware in a WareListAdapter row, keeping the checkbox, the adapter's
 * selectedWares list and its selectionListener in step.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.WareInfoBean;
import com.weltetia.sdk.jdtoast.ToastUtils;

final class ProductSelectListener implements View.OnClickListener {
    final WareListAdapter adapter;
    final WareListAdapter.ProductHolder holder;
    final WareInfoBean ware;

    ProductSelectListener(WareListAdapter adapter, WareListAdapter.ProductHolder holder, WareInfoBean ware) {
        this.adapter = adapter;
        this.holder = holder;
        this.ware = ware;
    }

    @Override
    public final void onClick(View v) {
        // The checkbox state, not the list, decides which branch runs.
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            adapter.selectedWares.remove(ware);
            if (adapter.selectionListener != null) {
                adapter.selectionListener.onSelectionChanged(ware, false);
            }
        } else {
            // A ware that is already in the list while its box is unchecked is left as it is.
            if (!adapter.selectedWares.contains(ware)) {
                // At most 9 wares may be selected; with 9 already chosen, a tenth tap shows the
                // limit toast, leaves the box unchecked and tells no listener.
                if (adapter.selectedWares.size() >= 9) {
                    ToastUtils.showToast(adapter.context, String.format(adapter.context.getString(R.string.commune_product_list_Max_selectedNum_TIP), 9));
                } else {
                    adapter.selectedWares.add(ware);
                    if (adapter.selectionListener != null) {
                        adapter.selectionListener.onSelectionChanged(ware, true);
                    }
                    // The box is checked only after the list and the listener are updated.
                    holder.checkBox.setChecked(true);
                }
            }
        }
    }
}
