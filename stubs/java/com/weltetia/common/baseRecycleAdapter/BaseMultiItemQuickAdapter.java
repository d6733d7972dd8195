// Stand-in for the platform SDK's com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter.
package com.weltetia.common.baseRecycleAdapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.util.List;

/**
 * Stand-in for the platform SDK's BaseMultiItemQuickAdapter: a BaseQuickAdapter whose rows have
 * a layout per item type (addItemType). An item's type is its MultiItemEntity.getItemType(); an
 * item that is no MultiItemEntity has the type added first. A type without a layout gets an
 * empty row.
 */
public abstract class BaseMultiItemQuickAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseQuickAdapter<T, VH> {

    private final SparseIntArray layouts = new SparseIntArray();
    private boolean hasFirstType;
    private int firstType;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        if (!hasFirstType) {
            hasFirstType = true;
            firstType = type;
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return firstType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            View none = new View(parent.getContext());
            none.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return createBaseViewHolder(none);
        }
        return createBaseViewHolder(parent, layoutResId);
    }
}
