/*
 * Holder for the empty-state row. It adds nothing to the base holder it extends.
 */
package com.jd.lib.commune.model.adapter;

import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

public final class EmptyStateViewHolder extends BaseViewHolder {

    public EmptyStateViewHolder(View itemView) {
        super(itemView);

    }
}
