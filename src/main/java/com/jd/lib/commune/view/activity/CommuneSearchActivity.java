/*
 * Search entry page that shows suggestion tips and leads to a product list. onCreate attaches the
 * view to the presenter and reads whether the chosen keyword should go back to the caller. It then
 * wires the search box and buttons to listener classes that each receive this activity, and
 * prefills the box when in return mode. Tips arrive through showTips, and a chosen keyword leaves
 * the page through SearchJumper.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.adapter.SearchTipAdapter;
import com.jd.lib.commune.presenter.SearchPresenter;
import com.jd.lib.commune.view2.TagListView;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索提示页面
 */
public class CommuneSearchActivity extends MvpBaseActivity<SearchPresenter, Object> implements TagListView {
    private List<String> tips;
    private SearchTipAdapter tipAdapter;
    SearchJumper jumper;
    private TextView searchButton;
    private ImageView backButton;
    AutoCompleteTextView searchEdit;
    private ListView tipListView;
    ImageView cleanButton;
    private String keyword;
    private boolean needReturn = false;    //为true时把搜索词返回给上一页面

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().attachUI(this);
        Intent intent = getIntent();
        needReturn = intent.getBooleanExtra("needReturn", false);
        keyword = intent.getStringExtra("keyword");
        backButton = findViewById(R.id.title_back_1);
        searchEdit = findViewById(R.id.commune_searchbar_text);
        cleanButton = findViewById(R.id.commune_searchbar_clean);
        searchButton = findViewById(R.id.commune_searchbar_btn);
        CommuneDialogs.showView(searchButton);
        tipListView = findViewById(R.id.commune_search_tip_listView);
        jumper = new SearchJumper();
        backButton.setOnClickListener(new SearchBackClickListener(this));
        searchEdit.setOnTouchListener(new SearchTouchListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        cleanButton.setOnClickListener(new SearchClearClickListener(this));
        searchButton.setOnClickListener(new SearchSubmitClickListener(this));
        // In return mode the previous keyword is put back and the cursor is placed after its last
        // character, so typing continues at the end.
        if (needReturn) {
            searchEdit.setText(keyword);
            Editable ea = searchEdit.getText();
            Selection.setSelection(searchEdit.getText(), ea.length());
        }
        setPageId("QA_Search");
    }

    @Override
    protected int createLayout() {
        return R.layout.commune_act_search;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    /**
     * Keeps one tips list that is cleared and refilled in place. The adapter is built once around
     * that same list, so the refill is what it shows after the notify. A null argument just
     * empties the tips. The adapter is attached on the first call and only notified after that.
     */
    @Override
    public final void showTips(List<String> datas) {
        if (tips == null) {
            tips = new ArrayList<String>();
        }
        tips.clear();
        if (datas != null) {
            tips.addAll(datas);
        }
        if (tipAdapter == null) {
            tipAdapter = new SearchTipAdapter(this, tips, jumper);
        }
        if (tipListView.getAdapter() == null) {
            tipListView.setAdapter(tipAdapter);
        } else {
            tipAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes a chosen keyword. An empty or null key does nothing and the page stays open.
     * Otherwise the keyword goes into an intent for CommuneProductListActivity. In return mode
     * that intent is set as the result for the caller; otherwise it is started directly. The page
     * closes in both cases.
     */
    public final class SearchJumper {
        public final void openProductList(String key) {
            Intent intent = new Intent(CommuneSearchActivity.this, CommuneProductListActivity.class);
            if (!TextUtils.isEmpty(key)) {
                intent.putExtra("keyword", key);
                if (needReturn) {
                    setResult(RESULT_OK, intent);
                } else {
                    startActivity(intent);
                }
                finish();
            }
        }
    }
}
