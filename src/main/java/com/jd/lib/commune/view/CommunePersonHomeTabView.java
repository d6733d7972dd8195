/*
 * Row with a fixed leading entry and a horizontal RecyclerView of tabs filled from a
 * DynamicTabEntity. bindTabs stores the tab list, builds the adapter and attaches click listeners
 * given the tab count. selectTab then moves the chosen flag between tabs and toggles the line
 * under the leading entry. The listener from setOnTabSelectedListener is kept in tabListener.
 */
package com.jd.lib.commune.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.adapter.TabAdapter;
import com.jd.lib.commune.model.entity.DynamicTabEntity;

import java.util.ArrayList;
import java.util.List;

public class CommunePersonHomeTabView extends LinearLayout {


    private View rootView;
    private TextView newDynamicText;
    private RecyclerView tabRecyclerView;
    View newDynamicLine;
    private Context context;
    String extraKey;
    String tabType;

    TabAdapter adapter;
    String selectedId = "";
    OnTabSelectedListener tabListener;
    /**
     * Replaced by whatever getResult returns in bindTabs; selectTab sets the chosen flags on those
     * items.
     */
    List<DynamicTabEntity.ResultBean> tabs = new ArrayList<>();
    public interface OnTabSelectedListener {
        void onTabSelected(String tabId, String tabName, String type, String extraKey);
    }

    public CommunePersonHomeTabView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CommunePersonHomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CommunePersonHomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.commune_person_home_tab, this, true);
        newDynamicText = (TextView) findViewById(R.id.commune_person_home_new_dynamic);
        newDynamicLine = findViewById(R.id.line_new_dynamic);
        tabRecyclerView = (RecyclerView) findViewById(R.id.tab_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal, so the tabs scroll sideways in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public final void bindTabs(DynamicTabEntity tabEntity, String type) {
        this.tabType = type;
        // A null entity leaves the previous tabs, adapter and listeners in place; only tabType is
        // updated.
        if (tabEntity != null) {
            // Type "1" shows the line under the leading entry; any other type, including null,
            // hides it but keeps its space.
            if (!TextUtils.equals("1", tabType)) {
                newDynamicLine.setVisibility(View.INVISIBLE);
            }
            else {
                newDynamicLine.setVisibility(View.VISIBLE);
            }
            tabs = tabEntity.getResult();
            // The count captured here is passed to both click listeners as a copy, so later
            // changes to tabs do not update it.
            int tabSize = tabs.size();
            newDynamicText.setOnClickListener(new TabAllClickListener(this, tabSize));
            adapter = new TabAdapter(context, tabs);
            // A fresh adapter is made on each bind instead of the old one being updated.
            tabRecyclerView.setAdapter(adapter);
            adapter.setOnTabClickListener(new TabSelectListener(this, tabSize));
        }
    }

    public final void setOnTabSelectedListener(OnTabSelectedListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Call only after bindTabs, which creates the adapter. An empty id clears every tab's chosen
     * flag and shows the line. Any other id must be a decimal index into tabs, or valueOf or get
     * throws. The flags of other tabs are cleared.
     */
    public final void selectTab(String tabId) {
        if (TextUtils.equals("", tabId)) {
            newDynamicLine.setVisibility(View.VISIBLE);
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).setChosed(false);
            }
            adapter.notifyDataSetChanged();
        }
        else {
            newDynamicLine.setVisibility(View.INVISIBLE);
            // Example with three tabs: "2" marks the third tab, "3" throws at get and "abc" throws
            // at valueOf.
            int tabId_int = Integer.valueOf(tabId);
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).setChosed(false);
            }
            // Every flag is cleared first, so only the given tab ends up chosen.
            tabs.get(tabId_int).setChosed(true);
            adapter.notifyDataSetChanged();
        }
    }
}
