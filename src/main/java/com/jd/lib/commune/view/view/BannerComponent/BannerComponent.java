/*
 * A horizontal RecyclerView that shows banner cards. Every constructor calls initLayout, which
 * installs a horizontal wrap-content linear layout manager. setBanners puts a guide item in front
 * of the caller's banners. On the first non-empty call it creates the BannerAdapter; later calls
 * hand the new list to that same adapter.
 */
package com.jd.lib.commune.view.view.BannerComponent;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.AttributeSet;

import com.jd.lib.commune.model.entity.BannerInfo;
import com.jd.lib.commune.ui.BetterRecyclerView;
import com.weltetia.common.listui.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class BannerComponent extends BetterRecyclerView{

    private LinearLayoutManager layoutManager;
    private BannerAdapter adapter;
    private Context context;

    public BannerComponent(Context context) {
        super(context);
        initLayout(context);
    }

    public BannerComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public BannerComponent(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context){
        this.context = context;
        layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    public final void setBanners(List<BannerInfo> banners) {
        // A null or empty list is ignored, so the cards already shown stay in place. Before the
        // first non-empty call the view has no adapter at all.
        if (banners != null && banners.size() > 0) {
            // the function guide item always comes first
            List<BannerInfo> mBanner = new ArrayList<>();
            // The guide entry is a blank BannerInfo with only its item type set. The adapter's
            // guide branch reads no other field from it.
            BannerInfo guidInfo = new BannerInfo();
            guidInfo.setItemType(BannerAdapter.BANNER_FUNCTION_GUID);
            mBanner.add(guidInfo);
            // A new list is built on each call, so the caller's list is not changed. With 3
            // banners the adapter gets 4 items: the guide at 0, then the banners at 1 to 3.
            mBanner.addAll(banners);
            if (adapter == null){
                adapter = new BannerAdapter(mBanner);
                setAdapter(adapter);
            }else {
                adapter.setBanners(mBanner);
            }

        }
    }
}
