/*
 * Shows a product's question list in a pull-to-refresh recycler view driven by
 * QuestionListPresenter. onCreate hands the presenter the SKU and biData from the intent and
 * queues its first load, and the overridden view methods then receive the list, load-more state,
 * share info and cart results. The adapter is built by the first list callback and reused after
 * that, and finishRefresh closes any pending pull-to-refresh after each list update. Add-to-cart
 * goes through onProductImage, which stores the clicked product and image for the later
 * onCartResult animation and ignores further clicks until a result or failure clears the guard.
 * Event-bus events toggle the title red point, onStop reports how far the list was scrolled, and a
 * rightward swipe finishes the screen.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.state.QuestionDataModel;
import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.ProductInfo;
import com.jd.lib.commune.model.entity.QuestionListEntity;
import com.jd.lib.commune.adapter.QuestionListAdapter;
import com.jd.lib.commune.presenter.QuestionListPresenter;
import com.jd.lib.commune.view2.CartShareView;
import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.RedPointManager;
import com.jd.lib.commune.view.CommuneProductView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * The question-and-answer list screen of a product.
 * Provides pull-to-refresh, load-more, question publishing, add-to-cart,
 * a red point in the title bar and a right swipe to close the screen.
 */
public class CommuneListActivity extends MvpBaseActivity<QuestionListPresenter, Object>
        implements CartShareView, CommuneProductView.OnProductImageListener {

    private CommuneCommonTitle titleBar;
    private PullToRefreshLoadMoreRecyclerView refreshLayout;
    QuestionListAdapter listAdapter;
    /**
     * True while a pull-to-refresh is waiting to be closed. finishRefresh calls onRefreshComplete
     * only while it is set, then clears it, so repeated calls from showList, notifyListChanged and
     * onStop do nothing extra.
     */
    boolean refreshPending = false;

    private TextView shopCartCountView;
    private View shopCartView;

    private ImageView productImageView;
    private ProductInfo product;
    /**
     * Allows one add-to-cart at a time. It is set in onProductImage and cleared again by
     * onCartResult or showCartFailure.
     */
    private boolean addingToCart = false;

    /**
     * Kept as "1" or "0". openPublish sets "1", onResume puts it back to "0", and onStop writes
     * its current value into the exposure report, so leaving for the publish screen reports "1".
     */
    private String needRefresh = "0";
    String productSku;
    String sourceType;
    ShareInfo shareInfo = null;

    private float touchDownX;
    private float touchDownY;
    private float touchDeltaX;
    private float touchDeltaY;
    /**
     * Minimum rightward travel that dispatchTouchEvent needs before it finishes the screen,
     * converted from 40 dp by DPIUtil.dip2px. Being static, it is computed once for the class.
     */
    private static float swipeDismissDistance = DPIUtil.dip2px(40);
    private ImageView bubbleHintView;
    private View redPointLayout;
    View redPointIcon;
    RedPointManager communeHelper;

    @Override
    protected BasePresenter createPresenter() {
        return new QuestionListPresenter(this);
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        communeHelper = RedPointManager.getInstance();
        QuestionListPresenter presenter = getPresenter();
        // The UI is attached before the intent is read, so the presenter already has this view
        // when the queued load runs.
        presenter.attachUI(this);

        Intent intent = getIntent();
        if (intent != null) {
            productSku = intent.getStringExtra("productSku");
            sourceType = intent.getStringExtra("sourceType");
            String biData = intent.getStringExtra("biData");
            // The presenter must get the SKU and biData before the first load, because the load
            // runnable is built only after this call.
            presenter.setSourceParams(productSku, biData);
            ListPresenterLoadRunnable listPresenterLoadRunnable = new ListPresenterLoadRunnable(this);
            // The first load goes through post with the runnable instead of being started inline.
            // It is queued only when an intent is present.
            post(listPresenterLoadRunnable, 100);
        }

        titleBar = findViewById(R.id.commune_title);
        bubbleHintView = findViewById(R.id.commune_bubble_hint_view);
        redPointLayout = titleBar.findViewById(R.id.common_title_redpoint_layout);
        redPointIcon = titleBar.findViewById(R.id.common_title_redpoint_icon);
        TextView titleText = titleBar.getTitleText();
        if (titleText != null) {
            // The title text is shrunk to 10 sp and drawn over the title icon background.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            titleText.setBackgroundResource(R.drawable.commune_title_icon);
        }

        titleBar.setTitleListener(new ListTitleActionListener(this));

        final View askButton = findViewById(R.id.commune_list_want_ask);
        refreshLayout = findViewById(R.id.commune_list_recycler_view);
        refreshLayout.setOnRefreshListener(new ListRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ListLoadMoreListener(this));

        askButton.setOnClickListener(new ListQuestionClickListener(this));

        shopCartView = findViewById(R.id.product_list_shopcart);
        shopCartCountView = findViewById(R.id.product_shopping_car_count);
        shopCartView.setOnClickListener(new ShoppingCartClickListener(this));

        setPageId("QA_ListPage");
        // The isRegistered check keeps this instance from being registered twice. onDestroy
        // removes the registration.
        if (!CommuneDialogs.getEventBus().isRegistered(this)) {
            CommuneDialogs.getEventBus().register(this);
        }
        // The red point is only refreshed for a logged-in user. Otherwise the title dot keeps its
        // layout state until an event arrives.
        if (LoginUserBase.hasLogin()) {
            communeHelper.refreshRedPoint(this);
        }
    }

    /**
     * Uses the product SKU as the page parameter when one is present.
     */
    @Override
    public String getPageParam() {
        if (!TextUtils.isEmpty(productSku)) {
            return productSku;
        }
        return super.getPageParam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh the cart icon badge count each time the page becomes active.
        CommuneDialogs.updateCartBadge(shopCartView, shopCartCountView);
        // Clears the flag that openPublish set, so later exposure reports carry "0" again.
        if (TextUtils.equals("1", needRefresh)) {
            needRefresh = "0";
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Report the floor exposure when the activity leaves the foreground.
        // The report joins the product SKU, the maximum position, the refresh
        // flag, the adapter's tracking string and the total count with "_".
        finishRefresh();
        if (listAdapter != null) {
            int maxPosition = listAdapter.getMaxPosition();
            String trackStr = listAdapter.getTrackString();
            // Nothing is sent while maxPosition is 0 or below. For example, SKU "100", maxPosition
            // 5, flag "0", track string "t" and a total of 20 give the detail "100_5_0_t_20".
            if (maxPosition > 0) {
                QuestionDataModel questionData = getPresenter().getQuestionData();
                StringBuilder exposureBuilder = new StringBuilder();
                exposureBuilder.append(productSku).append("_");
                exposureBuilder.append(maxPosition).append("_");
                exposureBuilder.append(needRefresh);
                exposureBuilder.append("_").append(trackStr);
                exposureBuilder.append("_").append(questionData.getTotalCount());
                CommuneMtaTracker.sendExposureEventWithPage(this, "QA_ListPage_FloorExpo", exposureBuilder.toString(), "QA_ListPage");
            }
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.commune_list_layout;
    }

    /**
     * Shows the entities returned by the presenter.
     * Creates the adapter on first invocation and scrolls to top on subsequent updates.
     */
    @Override
    public final void showList(ArrayList<BaseEntity> entities) {
        // If the recycler layout is missing, the list is dropped, but a pending refresh is still
        // closed.
        if (refreshLayout == null) {
            finishRefresh();
            return;
        }
        RecyclerView recyclerView = refreshLayout.getRefreshableView();
        if (listAdapter == null) {
            QuestionListPresenter presenter = getPresenter();
            QuestionDataModel questionData = presenter.getQuestionData();
            // Only the first call builds the adapter, using the presenter's total count and the
            // sourceType. Later calls pass no new list and only notify the existing adapter.
            listAdapter = new QuestionListAdapter(this, entities, questionData.getTotalCount(), sourceType);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
            // After the data is replaced, the view jumps back to the first item.
            recyclerView.scrollToPosition(0);
        }
        finishRefresh();
    }

    @Override
    public final void notifyListChanged() {
        // Before any adapter exists, only the pending refresh is closed.
        if (listAdapter != null) listAdapter.notifyDataSetChanged();
        finishRefresh();
    }

    /**
     * Launches the question-posting screen and sets the refresh flag.
     */
    @Override
    public final void openPublish() {
        Intent intent = new Intent(this, CommunePublishActivity.class);
        intent.putExtra("productSku", productSku);
        QuestionListPresenter presenter = getPresenter();
        QuestionDataModel model = presenter.getQuestionData();
        QuestionListEntity entity = model.getEntity();
        // The product image and name are added only when the presenter's entity and its
        // productInfo are both present. The publish screen gets the SKU and sourceType in every
        // case.
        if (entity != null && entity.productInfo != null) {
            intent.putExtra("productImage", entity.productInfo.imgUrl);
            intent.putExtra("productDes", entity.productInfo.fullName);
        }
        intent.putExtra("sourceType", sourceType);
        // The flag is set before the publish screen starts, so the onStop that follows reports
        // "1".
        needRefresh = "1";
        startActivityForResult(intent, 0);
    }

    @Override
    public final void showError(String error) {
        // A null or empty message falls back to the net_error string resource.
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.shortToast(this, error);
        } else {
            ToastUtils.shortToast(this, R.string.net_error);
        }
    }

    @Override
    public final void onCartResult(CartResponse cartResponse) {
        // if result is success ,start add anim for cart icon
        if (cartResponse.getResultCode() == 0) {
            CommuneDialogs.startAddToCartAnim(getThisActivity(), product, productImageView, shopCartView, shopCartCountView);
        } else if (cartResponse.getResultCode() == 1) {
            CommuneDialogs.startAddToCartAnim(getThisActivity(), product, productImageView, shopCartView, shopCartCountView);
            ToastUtils.showToast(this, ShoppingBaseController.getResultMsg(cartResponse));
        } else {
            // Any result code other than 0 or 1 shows the cart button again and toasts the result
            // message through showCartFailure.
            showCartFailure(cartResponse);
        }
        // The guard is cleared on every result path, so the next product click can start a new
        // request.
        addingToCart = false;
    }

    /**
     * Displays the cart button again and shows the failure toast after an
     * unsuccessful add-to-cart attempt.  Also resets the in-progress flag.
     */
    private void showCartFailure(CartResponse cartResponse) {
        // Called for an unsuccessful result, for onCartError and for a product without an id. It
        // shows the cart view again, toasts the message and releases the add-to-cart guard.
        CommuneDialogs.showView(shopCartView);
        ToastUtils.showToast(this, ShoppingBaseController.getResultMsg(cartResponse));
        addingToCart = false;
    }

    @Override
    public final void onCartError() {
        showCartFailure(null);
    }

    @Override
    public final void showDataList(ArrayList<BaseEntity> list) {
        // Unlike showList, this passes no total count to the adapter and does not scroll back to
        // the top on later updates.
        if (listAdapter == null) {
            listAdapter = new QuestionListAdapter(this, list, sourceType);
            RecyclerView recyclerView = refreshLayout.getRefreshableView();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        finishRefresh();
    }

    /**
     * Handles the add-to-cart request of a product inside a commune card.
     * Keeps a reference to the product image and product info, then
     * kicks off the add-to-cart flow.  The addingToCart guard prevents
     * concurrent cart requests from overlapping.
     */
    @Override
    public final void onProductImage(ProductInfo info, ImageView imageView) {
        // A click that arrives while a request is in flight is dropped without tracking.
        if (addingToCart) {
            return;
        }
        addingToCart = true;
        // The image and product are kept for the animation that onCartResult runs when the request
        // succeeds.
        productImageView = imageView;
        product = info;
        // An empty product id fails at once without asking the presenter. The click is still
        // tracked below.
        if (TextUtils.isEmpty(product.id)) {
            showCartFailure(null);
        } else {
            QuestionListPresenter presenter = getPresenter();
            presenter.loadDetail();
        }
        // Click tracking: record the add-to-cart action with the product ID.
        CommuneMtaTracker.sendCommonData(this, "QA_ListPage_AddtoShopcart", info.id, "QA_ListPage");
    }

    @Override
    public final void setLoadMoreState(String state) {
        // Both "loading" and "loading_success" call setLoadingMoreSucceed. Any unknown string
        // falls to the default and hides the end marker. A null state throws NullPointerException,
        // as any switch on a String does.
        switch (state) {
            case "loading":
                refreshLayout.setLoadingMoreSucceed();
                break;
            case "loading_failed":
                refreshLayout.setLoadingMoreFailed();
                break;
            case "loading_success":
                refreshLayout.setLoadingMoreSucceed();
                break;
            case "reset":
                refreshLayout.resetFooter();
                break;
            case "reach_end":
                refreshLayout.setReachEnd();
                break;
            case "reach_end_invisible":
            default:
                refreshLayout.setReachEndInvisible();
                break;
        }
    }

    @Override
    public final void onItemRemoved(int removedPosition) {
        // Without an adapter the removal is ignored.
        if (listAdapter != null) listAdapter.notifyItemRemoved(removedPosition);
    }

    @Override
    public final void setShareInfo(ShareInfo info) {
        // Only the first value is kept, and the share image is set in the left title slot at that
        // moment. Later calls change nothing while shareInfo is non-null.
        if (shareInfo == null) {
            shareInfo = info;
            titleBar.setLeftImage(com.weltetia.common.R.drawable.common_share_selector);
        }
    }

    @Override
    public void showProgress() {
        // Intentionally empty
    }

    @Override
    public void hideProgress() {
        // Intentionally empty
    }

    @Override
    public boolean isRetain() {
        // Returns false, so this view does not ask to be retained.
        return false;
    }

    private void finishRefresh() {
        if (refreshLayout != null && refreshPending) {
            refreshLayout.onRefreshComplete();
            refreshPending = false;
        }
    }

    /**
     * Removes the event bus registration once the activity is being destroyed.
     */
    @Override
    protected void onDestroy() {
        // The event bus is unregistered before super.onDestroy runs, so no red-point event reaches
        // a destroyed screen.
        CommuneDialogs.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles red-point visibility events dispatched via the event bus.
     * Depending on the event name, toggles the title-bar red dot and
     * shows or hides the notice bubble.
     */
    public void onEventMainThread(ExtraHolder holder) {
        // SHOW_RED_POINT acts only while the icon is GONE, so a repeated show event does not
        // reopen the notice bubble. HIDE_RED_POINT hides both the dot and the bubble. Other names
        // are ignored.
        switch (holder.getName()) {
            case "SHOW_RED_POINT":
                if (redPointIcon.getVisibility() == View.GONE) {
                    titleBar.setRedPointIconVisibility(View.VISIBLE);
                    communeHelper.showNoticeBubble(holder, bubbleHintView, redPointLayout);
                }
                break;
            case "HIDE_RED_POINT":
                titleBar.setRedPointIconVisibility(View.GONE);
                CommuneDialogs.hideView(bubbleHintView);
                break;
            default:
                break;
        }
    }

    /**
     * Intercepts touch events to implement a right-swipe-to-dismiss gesture.
     * When the user drags to the right by more than {@code swipeDismissDistance}
     * beyond the initial touch point, the activity finishes itself.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down and up points are compared. Move events are passed on without any check.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // For example, with swipeDismissDistance at 120 px, an up event 150 px right and
                // 30 px below the down point finishes the screen. The same event 200 px below does
                // not, because the vertical travel is larger. A leftward swipe never finishes,
                // since its deltaX is negative.
                touchDeltaX = ev.getX() - touchDownX;
                touchDeltaY = ev.getY() - touchDownY;
                if (touchDeltaX > swipeDismissDistance && Math.abs(touchDeltaX) > Math.abs(touchDeltaY)) {
                    finish();
                    return true;
                }
                break;
            default:
                break;
        }
        // Every event except a finishing swipe reaches the normal dispatch, so taps and scrolls
        // inside the list keep working.
        return super.dispatchTouchEvent(ev);
    }

}
