/*
 * Runs the product search screen. It loads result pages ten at a time through
 * ProductListInteractor and keeps two adapters in step: one for results and one for picked
 * products. loadPage sends keyword, page and pageSize in a reused JSONObject, and the reply
 * arrives as an ExtraHolder event where the JSON is parsed and appended to products. products may
 * end with a null entry that stands for the loading footer; it is added after a full page and
 * removed before the next page or on failure. selectedWares is shared by both adapters and both
 * listeners, so a pick or a delete shows up in each.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;
import android.content.Intent;

import com.jd.lib.commune.adapter.HorizontalImageAdapter;
import com.jd.lib.commune.adapter.WareListAdapter;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.interactor.ProductListInteractor;
import com.jd.lib.commune.model.entity.CommuneProductListEntity;
import com.jd.lib.commune.model.entity.WareInfoBean;
import com.jd.lib.commune.view2.EmptyWareListView;
import com.jd.lib.commune.view2.WareView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description: 搜索商品Presenter
 */
public final class ProductSearchPresenter extends BasePresenter<WareView> {
	private ProductListInteractor interactor;

	private WareListAdapter productAdapterView;
	private ProductSelectionListener productListener;

	private HorizontalImageAdapter selectedAdapter;
	private SelectedRemoveListener selectedListener;
	private ArrayList<WareInfoBean> selectedWares;

	private ArrayList<WareInfoBean> products;
	private JSONObject params;
	private int page = 1;
	private Context context;
	private String keyword;
	/**
	 * Number of wares in the last successful page. loadNextPage requests more only when this is 10
	 * or above.
	 */
	private int lastPageSize;

	public ProductSearchPresenter(Context context) {
		products = new ArrayList<>();
		this.context = context;
		interactor = new ProductListInteractor();
	}

	/**
	 * 获取搜索结果商品列表的adapter，用于展现商品信息
	 */
	public final WareListAdapter getProductAdapter() {
		// The adapter is built lazily on first use and reused afterwards. It is given the products
		// list and the shared selection list.
		if (productAdapterView == null) {
			Context context = this.context;
			if (productListener == null) {
				productListener = new ProductSelectionListener();
			}
			productAdapterView = new WareListAdapter(context, productListener);
			productAdapterView.setWares(products);
			productAdapterView.setSelectedWares(getSelectedWares());
		}
		return productAdapterView;
	}

	/**
	 * 刷新搜索结果商品列表
	 */
	public final void refreshProducts() {
		getProductAdapter().setWares(products);
		getProductAdapter().notifyDataSetChanged();
	}

	/**
	 * 获取选中的商品图标列表Adapter
	 */
	public final HorizontalImageAdapter getSelectedAdapter() {
		if (selectedAdapter == null) {
			if (selectedListener == null) {
				selectedListener = new SelectedRemoveListener();
			}
			selectedAdapter = new HorizontalImageAdapter(selectedListener);
			selectedAdapter.setData(getSelectedWares());
		}
		return selectedAdapter;
	}

	@Override
	protected final IBaseUI createNullObject() {
		return new EmptyWareListView();
	}

	@Override
	protected final void onAttach(IBaseUI ui) {

	}

	@Override
	protected final void onDetach(IBaseUI ui) {

	}

	/**
	 * 根据传入的Intent，获取关键字、已选商品列表并完成页面初始化
	 */
	public final void handleIntent(final Intent intent) {
		// Only an intent with extras changes anything. selectedWares is replaced by the intent's
		// list, which may be null until getSelectedWares creates an empty one.
		if (intent != null && intent.getExtras() != null) {
			if (params == null) {
				params = new JSONObject();
			}
			keyword = intent.getStringExtra("keyword");
			selectedWares = intent.getParcelableArrayListExtra("wareinfoList");

			getUI().setSearchText(keyword);
			// 设置适配器
			getUI().setAdapters(getSelectedAdapter(), getProductAdapter());
		}
	}

	/**
	 * 按关键词加载当前页
	 */
	public final void loadPage(String keyword) {
		if (params == null) {
			params = new JSONObject();
		}
		if (products == null) {
			products = new ArrayList<>();
		}
		try {
			// put overwrites the same keys on each call, so the object holds the latest keyword
			// and page.
			params.put("keyWord", keyword);
			params.put("page", page + "");
			params.put("pageSize", "10");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (interactor != null) {
			interactor.loadProductList(params);
		}
	}

	public final void onEvent(BaseEvent event) {
	}

	public final void onEventMainThread(BaseEvent event) {
	}

	public final void onEventMainThread(ExtraHolder holder) {
		switch (holder.getName()) {
			case "SHOW_SEARCH_PRODUCT_LIST_FAILUE":
				if (getUI() != null) {
					getUI().hideProgress();
					if (products != null && products.isEmpty()) {
						getUI().showError();
						break;
					}
					getUI().showProducts();
					// 删除底部的"正在加载"状态
					if (products != null && products.get(products.size() - 1) == null) {
						products.remove(products.size() - 1);
					}
					refreshProducts();
					getUI().setLoadState("loading_failed");
				}
				break;
			case "SHOW_SEARCH_PRODUCT_LIST_SUCCESS":
				if (products == null) {
					products = new ArrayList<>();
				}

				// This is the size before the new page is added. lastIndex - 1 points at the
				// footer slot left by the previous full page.
				int lastIndex = products.size();
				getUI().hideProgress();
				getUI().showProducts();
				if (interactor == null || interactor.getProductListModel() == null) {
					getUI().showEmpty();
					return;
				}

				CommuneProductListEntity entity = null;
				// If parsing fails, entity stays null and the reply is handled as an empty page.
				try {
					entity = JsonUtil.parseObject(interactor.getProductListModel().getResult().toString(),
						CommuneProductListEntity.class);
				} catch (Exception e) {
					if (Log.D) {
						// 解析失败时按无数据处理
					}
				}

				List<WareInfoBean> wareList = entity != null ? entity.wareList : null;
				if (wareList == null || wareList.isEmpty()) {
					if (!products.isEmpty()) {
						// remove(Object) with a null argument removes the first null entry.
						// Setting lastPageSize to 0 makes the next loadNextPage report the end.
						if (!products.isEmpty() &&
							products.get(lastIndex - 1) == null) {
							products.remove(products.get(lastIndex - 1));
							lastPageSize = 0;
						}
						getUI().onProductsLoaded(products);
					} else {
						if (lastIndex == 0) {
							getUI().showEmpty();
						}
					}
				} else if (!wareList.isEmpty()) {
					// 加载成功，正常添加
					// 先删除底部的"正在加载"状态
					if (!products.isEmpty() &&
						products.get(lastIndex - 1) == null) {
						products.remove(products.get(lastIndex - 1));
					}
					// 刷新商品列表
					products.addAll(wareList);
					// A full page adds the footer placeholder. For example, 10 wares give 11
					// entries, lastPageSize 10 and the next page number. 6 wares add no footer, so
					// loadNextPage reports reach_end.
					if (wareList.size() >= 10) {
						products.add(null);
					}

					lastPageSize = wareList.size();
					page = page + 1;
					getUI().onProductsLoaded(products);
				} else {
					if (lastIndex == 0) {
						getUI().showEmpty();
					}
				}
				break;
		}
	}

	@Override
	protected final void onSuspend() {
	}

	/**
	 * 商品选中状态变化监听器
	 */
	final class ProductSelectionListener implements WareListAdapter.SelectionListener {
		@Override
		public final void onSelectionChanged(WareInfoBean bean, boolean isSelected) {
			if (selectedWares == null) {
				selectedWares = new ArrayList<>();
			}
			// contains keeps a ware from being added twice. Deselecting removes the ware whether
			// or not it was in the list.
			if (isSelected && !selectedWares.contains(bean)) {
				selectedWares.add(bean);
			} else if (!isSelected) {
				selectedWares.remove(bean);
			}
			getUI().setSelectedCount(selectedWares.size());
			getSelectedAdapter().setData(selectedWares);
			getUI().scrollSelectedList();

		}
	}

	/**
	 * 选中的商品删除监听器
	 */
	final class SelectedRemoveListener implements HorizontalImageAdapter.OnWareDeleteListener {

		@Override
		public final void onDelete(final WareInfoBean bean) {
			if (selectedWares == null) {
				selectedWares = new ArrayList<>();
			}
			// Removing a ware from the strip also updates the results adapter, so the ware shows
			// as unselected there.
			selectedWares.remove(bean);
			getSelectedAdapter().setData(selectedWares);
			getUI().setSelectedCount(selectedWares.size());
			// 同时刷新当前列表
			getProductAdapter().setSelectedWares(selectedWares);
		}
	}

	/**
	 * 刷新第一页，同时会清空已加载列表
	 */
	public final void startSearch(String keyword) {
		// products is cleared in place rather than replaced. page goes back to 1, so loadPage asks
		// for the first page.
		page = 1;
		if (products == null) {
			products = new ArrayList<>();
		} else {
			products.clear();
		}
		lastPageSize = 0;
		productListener = null;
		this.keyword = keyword;
		getUI().showProgress();
		loadPage(keyword);
	}

	/**
	 * 重置页码
	 */
	public final void resetPage() {
		page = 1;
	}

	/**
	 * 加载下一页商品列表
	 */
	public final void loadNextPage() {
		// 上一页返回不少于10条时，才继续拉取下一页
		boolean complete = lastPageSize < 10;
		// For example, after a page of 10 wares, lastPageSize is 10 and the next page loads. After
		// a page of 9, the footer shows reach_end.
		if (!complete) {
			loadPage(keyword);
		} else {
			getUI().setLoadState("reach_end");
		}
	}

	/**
	 * 获取已选商品列表
	 */
	public final ArrayList<WareInfoBean> getSelectedWares() {
		// The list is created on demand so that both adapters and both listeners share one
		// non-null list.
		if (selectedWares == null) {
			selectedWares = new ArrayList<>();
		}
		return selectedWares;
	}
}
