package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.adapter.CategoryViewHolder;

/**
 * Hands the holder to removeProduct, which resolves the holder's position only when the click
 * happens.
 */
final class ProductDeleteListener
        implements View.OnClickListener {
    final CategoryViewHolder holder;
    final ReplyProductAdapter owner;

    ProductDeleteListener(ReplyProductAdapter paramReplyProductAdapter, CategoryViewHolder paramCategoryViewHolder) {
        this.owner = paramReplyProductAdapter;
        this.holder = paramCategoryViewHolder;
    }

    @Override
    public final void onClick(View paramView) {
        ReplyProductAdapter.removeProduct(this.owner, this.holder);
    }
}
