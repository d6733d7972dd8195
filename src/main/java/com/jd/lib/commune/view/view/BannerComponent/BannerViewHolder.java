/*
 * A holder for banner cards that adds nothing to BaseViewHolder; BannerAdapter casts its holders
 * to this type.
 */
package com.jd.lib.commune.view.view.BannerComponent;

import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

public final class BannerViewHolder extends BaseViewHolder {

    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}
