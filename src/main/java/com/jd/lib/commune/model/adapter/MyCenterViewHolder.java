package com.jd.lib.commune.model.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jd.lib.commune.R;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

/**
 * Holder of the "my Q&A" cards; keeps the product image that the adapter loads.
 */
public final class MyCenterViewHolder extends BaseViewHolder {

    public ImageView productImage;

    public MyCenterViewHolder(View itemView) {
        super(itemView);
        productImage = itemView.findViewById(R.id.commune_qa_product_img);
    }
}
