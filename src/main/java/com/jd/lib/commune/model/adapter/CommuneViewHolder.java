package com.jd.lib.commune.model.adapter;

import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

/**
 * Holder of the rows of an answer's comment list.
 */
public final class CommuneViewHolder extends BaseViewHolder {

    public CommuneViewHolder(View itemView) {
        super(itemView);
    }
}
