/*
 * Binds a strip of dynamic tabs, each showing a name, a content total and an underline that is
 * visible only on the chosen tab. Clicks reach the registered OnTabClickListener through an
 * ItemClickListener set on the first child of each row. setOnTabClickListener must be called
 * before rows are bound, because binding attaches no click handler while the listener is null.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.DynamicTabEntity;

import java.util.List;

/**
 * tab适配器adapter
 */
public final class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

    private LayoutInflater inflater;
    private List<DynamicTabEntity.ResultBean> tabs;
    OnTabClickListener listener;

    public TabAdapter(Context context, List<DynamicTabEntity.ResultBean> tabs) {
        this.inflater = LayoutInflater.from(context);
        this.tabs = tabs;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty strip, so onBindViewHolder is never reached with null
        // tabs.
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public final void onBindViewHolder(final TabViewHolder holder, final int position) {
        holder.tabName.setText(tabs.get(position).getTabName());
        if (!TextUtils.isEmpty(tabs.get(position).getContentTotal())) {
            holder.tabCount.setText(tabs.get(position).getContentTotal());
        } else {
            // A null or empty total shows as a dash.
            holder.tabCount.setText("-");
        }

        if (tabs.get(position).isChosed()) {
            holder.tabLine.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the underline's space in the layout, so chosen and
            // unchosen tabs lay out alike.
            holder.tabLine.setVisibility(View.INVISIBLE);
        }

        if (holder.itemView instanceof RelativeLayout) {
            // The click target is the row's first child, not tabLayout, and a row whose root is
            // not a RelativeLayout gets no click handler.
            final View child = ((RelativeLayout) holder.itemView).getChildAt(0);
            if (listener != null) {
                child.setOnClickListener(new ItemClickListener(this, holder));
            }
        }
    }

    @Override
    public final TabViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.commune_userhome_tab_item, parent, false);
        final TabViewHolder holder = new TabViewHolder(view);
        holder.tabName = (TextView) view.findViewById(R.id.tab_name);
        holder.tabCount = (TextView) view.findViewById(R.id.tab_num);
        holder.tabLine = view.findViewById(R.id.tab_line);
        holder.tabLayout = (RelativeLayout) view.findViewById(R.id.tab_layout);
        return holder;
    }

    public final class TabViewHolder extends RecyclerView.ViewHolder {
        TextView tabName;
        TextView tabCount;
        View tabLine;
        RelativeLayout tabLayout;

        public TabViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabSelected(int pos);
    }
}
