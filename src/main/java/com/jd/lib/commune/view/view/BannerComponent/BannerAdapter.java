/*
 * Binds the cards of a horizontal banner list. There is a guide card that uses a fixed layout, and
 * function cards that show a question title and an optional label. The constructor maps each
 * item-type code to a layout. For every row, convert reads the item's type, fills the views for
 * that type and attaches a BannerClickListener that holds the holder's adapter position.
 * setBanners swaps the list the adapter shows and refreshes every row.
 */
package com.jd.lib.commune.view.view.BannerComponent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.BannerInfo;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.corelib.utils.Log;

import java.util.List;

public final class BannerAdapter extends BaseMultiItemQuickAdapter<BannerInfo, RecyclerView.ViewHolder> {

    static public final int BANNER_FUNCTION = 404;
    static public final int BANNER_FUNCTION_GUID = 403;

    private List<BannerInfo> banners;

    public BannerAdapter(List<BannerInfo> data) {
        super(data);
        this.banners = data;
        // Only these two type codes are bound; a BannerInfo with any other item type reaches the
        // default branch in convert and gets no content and no click listener.
        addItemType(BANNER_FUNCTION_GUID, R.layout.commune_banner_function_guid_item);
        addItemType(BANNER_FUNCTION, R.layout.commune_banner_function_item);
    }

    protected final RecyclerView.ViewHolder createBaseViewHolder(View view) {
        return new BannerViewHolder(view);
    }

    protected final void convert(RecyclerView.ViewHolder holder, BannerInfo banner) {
        BannerViewHolder mHolder;
        int floorType = banner.getItemType();
        if (Log.D) {
            Log.d("ProductAdapter", "convert:floorType == " + floorType);
        }

        switch (floorType){
            case BANNER_FUNCTION_GUID:
                mHolder = (BannerViewHolder)holder;
                break;
            case BANNER_FUNCTION:
                mHolder = (BannerViewHolder)holder;
                mHolder.setText(R.id.commune_banner_title, banner.questionTitle);
                // Both branches set the visibility of the label views. A recycled holder that
                // showed a label for one banner will then hide it for a banner whose labelName is
                // null or empty.
                if (TextUtils.isEmpty(banner.labelName)) {
                    mHolder.setVisible(R.id.commune_label_title, false);
                    mHolder.setVisible(R.id.commune_label, false);
                } else {
                    mHolder.setText(R.id.commune_label, banner.labelName);
                    mHolder.setVisible(R.id.commune_label_title, true);
                    mHolder.setVisible(R.id.commune_label, true);
                }
                break;
            // Returning here skips the click listener below, so an item of an unknown type cannot
            // be tapped.
            default:
                return;
        }
        Context mContext = this.mContext;
        // The position is read at bind time and stored in the listener. BannerClickListener treats
        // 0 as the guide card that BannerComponent always puts first.
        int position = mHolder.getAdapterPosition();

        mHolder.itemView.setOnClickListener(new BannerClickListener(mHolder, position, mContext, banner));
    }

    public final void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
        // The base adapter's mData is replaced along with the local reference before
        // notifyDataSetChanged, so the refresh binds rows from the new list.
        mData = banners;
        notifyDataSetChanged();
    }
}
