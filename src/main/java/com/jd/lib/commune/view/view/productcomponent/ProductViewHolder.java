/*
 * A holder for product cards, plus static helpers that fill a row's ProductComponent. bindProducts
 * and bindSkus convert category products or SKUs through toFloorItems. They pass the result to
 * setProducts with the page name as the tracking source and show the parent view. They hide the
 * parent view when the input is null or empty. toFloorItems chooses which input to read by
 * checking whether skus is null, and it copies id, name and image into ProductListItem entries.
 */
package com.jd.lib.commune.view.view.productcomponent;

import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ItemTypeEntity;
import com.jd.lib.commune.model.item.ProductListItem;
import com.jd.lib.commune.model.category.CategoryProductInfo;
import com.jd.lib.commune.model.category.SkuInfo;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class ProductViewHolder extends BaseViewHolder {

    public ProductViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The page name becomes the source that ProductClickListener compares when it chooses a
     * tracking event.
     */
    public static void bindProducts(BaseViewHolder holder, ArrayList<CategoryProductInfo> products, String cotegoryFromPageName) {
        if (products != null && products.size() > 0) {
            ProductComponent floorView = (ProductComponent)holder.getView(R.id.commune_answer_product_view);
            // If the row has no product view, no products are set, but the parent view is still
            // shown.
            if(floorView != null) {
                ProductComponent floorView2 = floorView;
                floorView2.setProducts(toFloorItems(products, null), cotegoryFromPageName);
            }

            holder.setVisible(R.id.commune_answer_product_parent_view, true);
        } else {
            // Hiding the parent leaves the ProductComponent's earlier data in place, since
            // setProducts is not called.
            holder.setVisible(R.id.commune_answer_product_parent_view, false);
        }
    }

    public static void bindSkus(BaseViewHolder holder, ArrayList<SkuInfo> skus, String answerFromPageName) {
        if (skus != null && skus.size() > 0) {
            ProductComponent floorView = (ProductComponent)holder.getView(R.id.commune_answer_product_view);
            if(floorView != null) {
                ProductComponent floorView2 = floorView;
                floorView2.setProducts(toFloorItems(null, skus), answerFromPageName);
            }

            holder.setVisible(R.id.commune_answer_product_parent_view, true);
        } else {
            holder.setVisible(R.id.commune_answer_product_parent_view, false);
        }
    }

    /**
     * A null skus selects the products branch, which needs products to be non-null. The two
     * callers each pass exactly one list. If both lists were non-null, the result would be empty.
     */
    private static List<ItemTypeEntity> toFloorItems(ArrayList<CategoryProductInfo> products, ArrayList<SkuInfo> skus) {
        List<ItemTypeEntity> result = new ArrayList<>();
        if (skus == null) {
            int totalNumber = products.size();

            for (CategoryProductInfo product: products) {
                ProductListItem item = null;

                // The list size picks the type for every item. Lists of 1 or 2 become
                // PRODUCT_ITEM_SMALL, which ProductAdapter binds with a name and a shared width.
                // Lists of 3 or more become PRODUCT_ITEM_LARGE, which shows the picture only at
                // picture size. For example, 3 products all become type 2.
                if (totalNumber <= 2) {
                    item = new ProductListItem(ProductAdapter.PRODUCT_ITEM_SMALL);
                } else {
                    item = new ProductListItem(ProductAdapter.PRODUCT_ITEM_LARGE);
                }

                item.productId = product.wareId;
                item.productName = product.wareName;
                item.imageUrl = product.wareURL;

                result.add(item);
            }

        } else if (products == null){
            int totalNumber = skus.size();

            for (SkuInfo sku: skus) {
                ProductListItem item = null;

                // SKUs follow the same size rule as category products, so both sources look the
                // same in the list.
                if (totalNumber <= 2) {
                    item = new ProductListItem(ProductAdapter.PRODUCT_ITEM_SMALL);
                } else {
                    item = new ProductListItem(ProductAdapter.PRODUCT_ITEM_LARGE);
                }

                item.productId = sku.productId;
                item.productName = sku.productName;
                item.imageUrl = sku.productImageUrl;

                result.add(item);
            }
        }

        // An empty list comes back only when the input had no items; the bind helpers never call
        // this with an empty list.
        return result;
    }


}
