/*
 * Binds product cards in a horizontal list and sizes each card from the screen width and the
 * number of products. The constructor finds the width available to the row: screen width minus a
 * side margin. It also reads the picture size and gap margin from dimensions and computes the card
 * width. convert sends each item to bindProduct by its type, and bindProduct applies that width,
 * loads the image and attaches a ProductClickListener. setProducts swaps the list, refreshes and
 * computes the width again.
 */
package com.jd.lib.commune.view.view.productcomponent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ItemTypeEntity;
import com.jd.lib.commune.model.item.ProductListItem;
import com.jd.lib.commune.view.activity.CommuneCategoryDetailActivity;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public final class ProductAdapter extends BaseMultiItemQuickAdapter<ItemTypeEntity, RecyclerView.ViewHolder> {

    static public final int PRODUCT_ITEM_SMALL = 1;
    static public final int PRODUCT_ITEM_LARGE = 2;
    /**
     * This is the side margin, in dp, that is taken off the screen width. It is 79 in general and
     * 85 when the adapter is built with a CommuneCategoryDetailActivity context.
     */
    private int sideMarginDp = 79;
    private int availableWidth;
    private int itemWidth;
    private int itemHeight;
    private int horizontalMargin;
    private int pictureSize;
    private ProductComponent.ProductItemListener listener;
    private String source;
    private List<ItemTypeEntity> products;

    public ProductAdapter(List<ItemTypeEntity> data, Context context, String source) {
        super(data);

        this.source = source;
        this.products = data;

        if (context instanceof CommuneCategoryDetailActivity) {
            sideMarginDp = 85;
        }

        // For example, if the screen is 1080 px wide and dip2px(79) gives 237 px, availableWidth
        // is 843 px.
        this.availableWidth = DPIUtil.getWidth(context) - DPIUtil.dip2px(sideMarginDp);
        this.pictureSize = context.getResources().getDimensionPixelSize(R.dimen.commune_reply_product_picture_size);
        this.horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.lib_commune_activity_horizontal_margin);
        // Height always equals the picture size; only the width changes with the item count.
        this.itemHeight = this.pictureSize;

        updateItemWidth();

        addItemType(PRODUCT_ITEM_SMALL, R.layout.commune_category_answer_product_with_text_item);
        addItemType(PRODUCT_ITEM_LARGE, R.layout.commune_category_answer_product_with_picture_item);
    }

    protected final RecyclerView.ViewHolder createBaseViewHolder(View view) {
        return new ProductViewHolder(view);
    }

    protected final void convert(RecyclerView.ViewHolder holder, ItemTypeEntity product) {

        int floorType = product.getItemType();
        if (Log.D) {
            Log.d("ProductAdapter", "convert:floorType == " + floorType);
        }

        switch (floorType){
            case PRODUCT_ITEM_SMALL:
                // Items must be ProductListItem instances, or the cast fails. Type 1 is bound with
                // the flag true, which also fills the name text; type 2 gets the picture only.
                bindProduct((ProductViewHolder)holder, (ProductListItem)product, true);
                break;
            case PRODUCT_ITEM_LARGE:
                bindProduct((ProductViewHolder)holder, (ProductListItem)product, false);
                break;
            default:
                return;
        }
    }

    public final void setProducts(List<ItemTypeEntity> products) {
        // A null list keeps the current data, but the adapter still refreshes and recomputes the
        // width.
        if (products != null) {
            this.products = products;
            mData = products;
        }

        notifyDataSetChanged();
        // Rebinding runs in a later layout pass, so the width computed right after the notify is
        // the one the rebound cards use.
        updateItemWidth();
    }

    private void updateItemWidth(){
        if (products != null && products.size() > 0) {
            int totalNumber = products.size();

            // up to two items share the available width, more keep the picture size
            if (totalNumber <= 2) {
                // One gap margin falls between each pair of cards. With 2 items, an available
                // width of 843 and a margin of 30, each card is (843 - 30) / 2 = 406 px wide. With
                // 1 item there is no gap, so the card takes all 843 px. With 3 or more items, each
                // card keeps the picture size and the row scrolls.
                int divideNumber = (totalNumber - 1);
                itemWidth = (availableWidth - (divideNumber * horizontalMargin)) / totalNumber;
            } else {
                itemWidth = pictureSize;
            }
        } else {
            itemWidth = pictureSize;
        }
    }

    private void bindProduct(final ProductViewHolder holder, ProductListItem product, boolean isLargePicture) {

        // Fresh layout params on each bind pick up the current itemWidth, so widths change when
        // the item count crosses two.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,itemHeight);
        // Only cards after the first get a left margin. That matches the one margin per gap that
        // updateItemWidth subtracts.
        if (holder.getAdapterPosition() != 0) {
            ((LinearLayout.LayoutParams)layoutParams).leftMargin = horizontalMargin;
        }

        holder.itemView.setLayoutParams(layoutParams);

        SimpleDraweeView picture = (SimpleDraweeView) holder.getView(R.id.category_answer_product_pic);
        String icon = product.imageUrl;

        if (picture != null && picture != null) {
            JDImageUtils.displayImage(icon, picture,null, true);
        }

        // The name view is looked up only for the type 1 layout. That layout has to contain
        // category_answer_product_name, or setText fails.
        if(isLargePicture) {
            TextView nameView = (TextView) holder.getView(R.id.category_answer_product_name);
            nameView.setText(product.productName);
        }

        Context context = mContext;
        ProductComponent.ProductItemListener listener = this.listener;
        String source = this.source;

        // The listener gets the holder itself rather than a fixed position, so it can read the
        // current adapter position at click time.
        holder.itemView.setOnClickListener(new ProductClickListener(holder, listener, product, context, source));
    }
}
