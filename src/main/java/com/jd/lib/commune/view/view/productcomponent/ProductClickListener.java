/*
 * Handles a tap on a product card. It parses the item's productId as a long and opens product
 * detail with a Bundle that carries the id and a SourceEntity. It then sends a tracking event
 * chosen by the source page. Parse failures and launch failures are caught separately and only
 * logged in debug builds, so tracking still runs after either one.
 */
package com.jd.lib.commune.view.view.productcomponent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.item.ProductListItem;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.corelib.utils.Log;

final class ProductClickListener implements View.OnClickListener {
    final ProductViewHolder holder;
    final ProductComponent.ProductItemListener listener;
    final ProductListItem item;
    final Context context;
    final String source;

    ProductClickListener(ProductViewHolder holder, ProductComponent.ProductItemListener listener, ProductListItem item, Context context, String source) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
        this.context = context;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        if(this.listener != null) {
            int position = this.holder.getAdapterPosition();
        }

        // A null or empty productId skips navigation, but the tracking below still runs.
        if (!TextUtils.isEmpty(item.productId)) {
            try {
                // "100012" parses to 100012L; a value such as "abc" throws NumberFormatException,
                // which the outer catch handles.
                long productId = Long.parseLong(item.productId);
                // The inner try separates a failure to start product detail from a failure to
                // parse the id, so each logs its own message.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", productId);
                    bundle.putSerializable("source", new SourceEntity("commune", ""));
                    DeeplinkProductDetailHelper.startProductDetail(context, bundle);
                } catch (Exception e) {
                    if (Log.D) {
                        Log.d("JumpHandler", "jump to pd comes error in JumpHandler");
                    }
                }
            } catch (Exception e) {
                if (Log.D) {
                    Log.d("JumpHandler", "parse productId comes error in JumpHandler");
                }
            }
        }

        if (Log.I) {
            Log.i("ProductHolder", "clicked position == " + this.holder.getAdapterPosition());
        }
        // Only these two source values send a tracking event. Any other source, null included,
        // sends nothing; TextUtils.equals compares null without throwing.
        if (TextUtils.equals("QA_CategoryDetail", source)) {
            CommuneMtaTracker.sendCommonData(context, "QA_CategoryDetail_Product", item.productId, "QA_CategoryDetail");
        } else if (TextUtils.equals("QA_CategoryList", source)) {
            CommuneMtaTracker.sendCommonData(context, "QA_CategoryList_Product", item.productId, "QA_CategoryList");
        }
    }
}
