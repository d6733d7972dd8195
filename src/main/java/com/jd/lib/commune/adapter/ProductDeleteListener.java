/*
 * Delete-button handler for one product row. It hands the holder to
 * ReplyProductAdapter.removeProduct, which reads the holder's position only when clicked.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.adapter.CategoryViewHolder;

final class ProductDeleteListener
        implements View.OnClickListener {
    final CategoryViewHolder holder;
    final ReplyProductAdapter owner;

    ProductDeleteListener(ReplyProductAdapter owner, CategoryViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ReplyProductAdapter.removeProduct(this.owner, this.holder);
    }
}
