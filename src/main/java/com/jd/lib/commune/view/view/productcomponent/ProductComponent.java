/*
 * A horizontal RecyclerView of product cards. Every constructor installs a horizontal
 * LinearLayoutManager. setProducts creates a ProductAdapter on the first non-empty call, passing
 * the context and source. After that it only hands new lists to that adapter.
 */
package com.jd.lib.commune.view.view.productcomponent;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.AttributeSet;

import com.jd.lib.commune.event.ItemTypeEntity;
import com.jd.lib.commune.ui.BetterRecyclerView;

import java.util.List;

public class ProductComponent extends BetterRecyclerView{

    private LinearLayoutManager layoutManager;
    private ProductAdapter adapter;
    private Context context;

    public ProductComponent(Context context) {
        super(context);
        initLayout(context);
    }

    public ProductComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ProductComponent(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context){
        this.context = context;
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    /**
     * This interface has no methods; it serves only as the type of ProductAdapter's listener.
     */
    interface  ProductItemListener{

    }

    public final void setProducts(List<ItemTypeEntity> products, String source) {
        // A null or empty list is ignored, so the cards already shown stay in place.
        if (products != null && products.size() > 0) {
            if (adapter == null){
                adapter = new ProductAdapter(products, context, source);
                setAdapter(adapter);
            }else {
                // The source is fixed when the adapter is created. The source argument of later
                // calls does not reach the adapter, so tracking keeps the first page name.
                adapter.setProducts(products);
            }
        }
    }
}
