/*
 * Lets the user search for products and build a selection shown as a count out of 9.
 * ProductSearchPresenter does the loading and the selection work, and this screen switches between
 * progress, list, empty and error views. onCreate finds and labels the views, wires the back,
 * search, retry and confirm buttons and load-more, then passes the intent to handleIntent before
 * loadPage runs with the intent's keyword. The presenter supplies the selected-strip and
 * result-list adapters through setAdapters. A keyword chosen on the search screen comes back
 * through onActivityResult and starts a new search.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.WareInfoBean;
import com.jd.lib.commune.adapter.HorizontalImageAdapter;
import com.jd.lib.commune.adapter.WareListAdapter;
import com.jd.lib.commune.presenter.ProductSearchPresenter;
import com.jd.lib.commune.view2.WareView;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.ui.HorizontalListView;
import com.weltetia.common.ui.JDProgressBar;

import java.util.ArrayList;

/**
 * Activity for the product search and selection list in the Commune module.
 * Implements WareView interface for presenter interaction.
 */
public class CommuneProductListActivity extends MvpBaseActivity<ProductSearchPresenter, Object>
        implements WareView {
    private ImageView backButton;
    AutoCompleteTextView searchBar;
    private PullToRefreshLoadMoreRecyclerView productListView;
    private View errorView;
    private Button retryButton;
    private JDProgressBar progressBar;
    private TextView emptyText;
    private HorizontalListView selectedList;
    private TextView selectedCountText;
    private View confirmButton;
    /**
     * Read from the intent. It is used as the page param and as the page tag of the ware adapter.
     */
    private String categoryId;

    @Override
    protected BasePresenter createPresenter() {
        return new ProductSearchPresenter(this);
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProductSearchPresenter presenter = getPresenter();
        presenter.attachUI(this);

        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        backButton = findViewById(R.id.title_back_1);
        searchBar = findViewById(R.id.commune_searchbar_text);
        errorView = findViewById(R.id.commune_productlist_loading_error);

        // The error view reuses the shared tip layout, so its button, image and two texts are
        // relabelled here for a network failure.
        retryButton = errorView.findViewById(com.weltetia.common.R.id.jd_tip_button);
        retryButton.setText(R.string.loading_error_again);
        ImageView errorIcon = errorView.findViewById(com.weltetia.common.R.id.jd_tip_image);
        errorIcon.setBackgroundResource(com.weltetia.common.R.drawable.y_03);
        TextView errorTitle = errorView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
        errorTitle.setText(R.string.commune_productlist_network_error);
        TextView errorDescription = errorView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
        errorDescription.setText(R.string.commune_productlist_network_reload);

        progressBar = findViewById(R.id.loading_layout);
        emptyText = findViewById(R.id.txt_product_empt);
        productListView = findViewById(R.id.productListView);
        productListView.setPullToRefreshOverScrollEnabled(false);
        // Pull-to-refresh is turned off, so the list only grows through the load-more listener.
        productListView.setMode(PullToRefreshBase.Mode.DISABLED);
        selectedList = findViewById(R.id.selectedListView);
        confirmButton = findViewById(R.id.btn_ok);
        selectedCountText = findViewById(R.id.commune_horizontal_product_count);
        // The counter starts as "0" selected out of "9".
        selectedCountText.setText(String.format(getString(R.string.commune_product_list_horizon_selectedNum), "0", "9"));
        backButton.setOnClickListener(new ProductListCloseClickListener(this));
        searchBar.setOnClickListener(new ProductListSearchClickListener(this));
        retryButton.setOnClickListener(new ProductListQueryClickListener(this));
        confirmButton.setOnClickListener(new ProductListDoneClickListener(this));
        productListView.setOnLoadMoreListener(new ProductListLoadMoreListener(this));
        // The intent goes to the presenter before the first load. showProgress runs before
        // loadPage, so the loader is visible until a result callback hides it.
        presenter.handleIntent(intent);
        showProgress();
        String keyword = intent.getStringExtra("keyword");
        presenter.loadPage(keyword);

        setPageId("QA_ProSelect");
    }

    /**
     * Uses the current category id as the page param when one is present.
     */
    @Override
    public String getPageParam() {
        // Falls back to the base page param when no category id was passed.
        if (!TextUtils.isEmpty(categoryId)) {
            return categoryId;
        }
        return super.getPageParam();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Receives the keyword result from the search screen, populates
     * the search bar with the selected text, and kicks off a product search
     * when the keyword is non-empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result for request code 111 is handled. The search bar takes the
        // keyword even when it is empty, but a search starts only for a non-empty keyword.
        // super.onActivityResult runs in every case.
        if (RESULT_OK == resultCode && 111 == requestCode) {
            String keyword = data.getExtras().getString("keyword");
            setSearchText(keyword);
            if (!TextUtils.isEmpty(keyword)) {
                getPresenter().startSearch(keyword);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int createLayout() {
        return R.layout.commune_act_product_list;
    }

    @Override
    public void showProgress() {
        // Progress, list, error and empty text are four display states. This one hides the other
        // three so only the loader remains.
        CommuneDialogs.showView(progressBar);
        CommuneDialogs.hideView(productListView);
        CommuneDialogs.hideView(errorView);
        CommuneDialogs.hideView(emptyText);
    }

    @Override
    public void hideProgress() {
        CommuneDialogs.hideView(progressBar);
    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public final void showError() {
        // The loader, list and empty text are hidden, so the retry button in the error view is the
        // only way forward.
        hideProgress();
        CommuneDialogs.hideView(productListView);
        CommuneDialogs.hideView(emptyText);
        CommuneDialogs.showView(errorView);
    }

    @Override
    public final void showEmpty() {
        // Same pattern as showError, with the empty text as the only visible state.
        hideProgress();
        CommuneDialogs.hideView(productListView);
        CommuneDialogs.hideView(errorView);
        CommuneDialogs.showView(emptyText);
    }

    @Override
    public final void showProducts() {
        // This leaves the progress bar untouched. hideProgress has to be called separately for the
        // loader to go.
        CommuneDialogs.showView(productListView);
        CommuneDialogs.hideView(emptyText);
        CommuneDialogs.hideView(errorView);
    }

    @Override
    public final void setSearchText(String keyword) {
        // The caret is moved to the end of a non-empty keyword, so further typing appends to it.
        if (searchBar != null) {
            searchBar.setText(keyword);
            if (!TextUtils.isEmpty(keyword)) {
                searchBar.setSelection(keyword.length());
            }
        }
    }

    @Override
    public final void onProductsLoaded(ArrayList<WareInfoBean> wareList) {
        hideProgress();
        // A non-empty list lets the presenter refresh its products. A null or empty list switches
        // to the error view.
        if (wareList != null && !wareList.isEmpty()) {
            getPresenter().refreshProducts();
        } else {
            showError();
        }
    }

    @Override
    public final void setSelectedCount(int count) {
        // The count fills the first slot and "9" the second. For example, a count of 3 formats the
        // string with "3" and "9".
        selectedCountText.setText(String.format(getString(R.string.commune_product_list_horizon_selectedNum), String.valueOf(count), "9"));
    }

    @Override
    public final void setLoadState(String state) {
        // "loading" changes nothing on this screen. Unknown strings hide the end marker the same
        // way "reach_end_invisible" does, and a null state throws NullPointerException.
        switch (state) {
            case "loading":
                break;
            case "loading_failed":
                productListView.setLoadingMoreFailed();
                break;
            case "loading_success":
                productListView.setLoadingMoreSucceed();
                break;
            case "reset":
                productListView.resetFooter();
                break;
            case "reach_end":
                productListView.setReachEnd();
                break;
            case "reach_end_invisible":
            default:
                productListView.setReachEndInvisible();
                break;
        }
    }

    @Override
    public final void setAdapters(HorizontalImageAdapter horizontalAdapter, WareListAdapter wareAdapter) {
        // The selected strip is attached and refreshed first, and then the counter is synced with
        // the size of the presenter's selected list.
        selectedList.setAdapter(horizontalAdapter);
        horizontalAdapter.notifyDataSetChanged();
        ProductSearchPresenter presenter = getPresenter();
        int selectedCount = presenter.getSelectedWares().size();
        setSelectedCount(selectedCount);
        RecyclerView recyclerView = productListView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The ware adapter is given the category id as its page tag before it is attached to the
        // recycler.
        wareAdapter.setPageTag(categoryId);
        recyclerView.setAdapter(wareAdapter);
    }

    /**
     * Scrolls the horizontal selected-products list far to the end so
     * that the most recently added product is visible to the user.
     */
    @Override
    public final void scrollSelectedList() {
        if (selectedList != null) {
            selectedList.scrollTo(9999);
        }
    }
}
