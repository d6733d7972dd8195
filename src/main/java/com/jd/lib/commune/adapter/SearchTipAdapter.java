/*
 * Lists search suggestion strings and routes a tap on one to the search screen's SearchJumper.
 * Each row view carries its tip text as a tag, so a single shared SearchTipClickListener can tell
 * which tip was tapped.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.view.activity.CommuneSearchActivity;

import java.util.List;

public final class SearchTipAdapter extends BaseAdapter {

    private Context              context;
    private List<String>         items;
    /**
     * Built during field initialization, before the constructor body runs; it reads listener only
     * at tap time, so setting listener in the constructor is enough.
     */
    private View.OnClickListener clickListener = new SearchTipClickListener(this);

    public SearchTipAdapter(Context context, List<String> items, CommuneSearchActivity.SearchJumper listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    CommuneSearchActivity.SearchJumper listener;

    @Override public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override public final Object getItem(int position) {
        // Returns null for positions past the end, or when there is no list, instead of throwing.
        return items != null && getCount() > position ? items.get(position) : null;
    }

    @Override public final long getItemId(int position) {
        return position;
    }

    @Override public final View getView(int position, View view, ViewGroup viewGroup) {
        final Object tipObj = getItem(position);
        // For a null or non-String item the given view is returned untouched, and it may be null.
        if (null != tipObj && tipObj instanceof String) {
            final String tip = (String) tipObj;
            final TipViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.commune_search_list_item, null);
                holder = new TipViewHolder();
                holder.nameView = view.findViewById(R.id.commune_tip_item_name);
                view.setTag(holder);
            } else {
                holder = (TipViewHolder) view.getTag();
            }
            if (null != holder) {
                holder.nameView.setText(tip);
            }
            // The lib_commune_key_1 tag holds the tip text that the shared click listener passes
            // on.
            view.setTag(R.id.lib_commune_key_1, tip);
            view.setOnClickListener(clickListener);
        }
        return view;
    }

    static
    final class TipViewHolder {
        TextView nameView;
    }
}
