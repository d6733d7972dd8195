/*
 * Backs a horizontal strip of selected wares, each shown as an image with a delete button. setData
 * fills the list. Each bind attaches a DeleteClickListener that removes the ware from items and
 * then reports it through OnWareDeleteListener. Both fields are package-private so that listener
 * can reach them.
 */
package com.jd.lib.commune.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.WareInfoBean;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;

public final class HorizontalImageAdapter extends BaseAdapter {

    /**
     * Stays null until the first setData call, and getCount reads it directly.
     */
    ArrayList<WareInfoBean> items;

    OnWareDeleteListener listener;

    public interface OnWareDeleteListener {
        void onDelete(final WareInfoBean item);
    }

    public HorizontalImageAdapter(final OnWareDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Reuses the existing list by clearing it and copying in the given entries, so later changes
     * to the caller's list do not reach the adapter; data must not be null.
     */
    public final void setData(final ArrayList<WareInfoBean> data) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override public final int getCount() {
        return items.size();
    }

    @Override public final Object getItem(int position) {
        return items.get(position);
    }

    @Override public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WareViewHolder wareViewHolder;
        final WareInfoBean ware = items.get(position);
        if (convertView == null) {
            wareViewHolder = new WareViewHolder();
            convertView = ImageUtil.inflate(R.layout.lib_commune_horizon_listview_item, null, false);
            wareViewHolder.image = convertView.findViewById(R.id.selectedImg);
            wareViewHolder.deleteButton = convertView.findViewById(R.id.deleteImg);
            convertView.setTag(wareViewHolder);
        } else {
            wareViewHolder = (WareViewHolder) convertView.getTag();
        }
        // bound on every call so a recycled row deletes its current ware
        wareViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, ware));
        JDImageUtils.displayImage(ware.imgURL, wareViewHolder.image);
        return convertView;
    }

    private static
    final class WareViewHolder {
        public ImageView image;
        public ImageView deleteButton;
    }
}
