/*
 * Runs the question-and-answer detail page: a horizontally paged set of question cards with a
 * scaling transition, a product strip with add-to-cart, an answer button and a floating cart
 * badge. onCreate reads the intent extras. With no cluster id it builds a one-question list and
 * sets up the pager at once; otherwise it asks ClusterPresenter to load the cluster, and the pager
 * is built later in onQuestionsLoaded. The presenter holds the question ids, the current position
 * and the product info that the title, tracking and cart code read back. An EventBus registration
 * from onCreate to onDestroy delivers question deletions and follow-state changes through onEvent.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.entity.ProductInfo;
import com.jd.lib.commune.adapter.CommuneTabAdapter;
import com.jd.lib.commune.presenter.ClusterPresenter;
import com.jd.lib.commune.view2.ShareCartView;
import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.RedPointManager;
import com.jd.lib.commune.view.NetErrorView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for ClusterPresenter, which drives it through the overridden callbacks below;
 * every tap on the product strip, the cart entry and the answer button is routed through onClick.
 */
public class CommuneDetailActivity extends MvpBaseActivity<ClusterPresenter, Object> implements ShareCartView, View.OnClickListener {

    /**
     * Shown by onQuestionsLoaded when loading fails or returns no ids, and hidden on success.
     */
    private NetErrorView netErrorView;
    /**
     * 顶部自定义标题
     */
    CommuneCommonTitle titleBar;
    /**
     * 小红点显示view（有消息）
     */
     ImageView bubbleHintView;
    /**
     * titleRedPointLayout小红点点容器，titleRedPointIcon为小红点图标
     */
    View titleRedPointLayout ,titleRedPointIcon ;
    /**
     * 小红点管理类
     */
    RedPointManager communeManager;
    /**
     * ViewPager 显示问题列表
     */
     ViewPager questionPager;
    /**
     * 要显示的商品或者问题id
     */
    String productSku, questionId, clusterId,sourceType;

    /**
     *  悬浮购物车入口及商品数量
     */
    private View shopCartView;
    private TextView shopCartCount;

    /**
     * 商品信息，需要动态加载
     */
    private SimpleDraweeView productIcon;
    private TextView productName;
    private TextView moreQuestionsView;
     /**
     * 底部加入购物车按钮
     */
    private View addToCartView;
    private View productLayout;
     private TextView answerButton;
    /**
     * Holds the inverse of the boolean carried by the attention-change event;
     * postFollowQuestionDeletedEvent reads it.
     */
    boolean followStateChanged;
     /**
      * Filled by setAnswerTrack and appended to the click-tracking labels, so until it is set
      * those labels end with a bare "_".
      */
     public String answerTrack = "";
     /**
      * Captured when the activity is constructed and handed to every CommuneTabAdapter built in
      * setupQuestionPager.
      */
     final Long startTime = System.currentTimeMillis();
     /**
      * Tap guards keyed by view id. The add-to-cart entry stays set until a cart result or a
      * cart error removes it, so taps are ignored while a cart request is pending.
      */
     LongSparseArray<Boolean> clickFlags = new LongSparseArray<Boolean>();
    /**
     * 分享信息
     */
    ShareInfo shareInfo;
    /**
     * Read from the extras and forwarded unchanged to the pager adapter.
     */
    public String biAnswerList;
    /**
     * 用户中心列表类型
     */
    int userCenterListType = -1;

    /**
     * 判断点击的是第几个
     */
    int position = -1;

    @Override
    protected BasePresenter createPresenter() {
        return new ClusterPresenter();
    }

    @Override
    protected BaseNavigator createNavigator() {
        // No navigator is used; onClick starts other screens directly with intents and deep-link
        // helpers.
        return null;
    }

    @Override
    protected int createLayout() {
        return R.layout.commune_cluster_detail_layout;
    }

    /**
     * 是否显示回答按钮
     *
     * @param isShow 是，否
     */
    @Override
    public final void setAnswerButtonVisible(boolean isShow) {
        if (isShow) {
            CommuneDialogs.showView(answerButton);
        } else {
            CommuneDialogs.hideView(answerButton);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive ExtraHolder events; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        setPageId("QA_Detail");
        // The page view is sent from trackPageView in this class, whose parameter includes the
        // question ids.
        setUseBasePV(false);
        Bundle bundle=getIntent().getExtras();
        // With no extras, an empty bundle makes every read below fall back to its default.
        if (bundle==null){
            bundle=new Bundle();
        }
        productSku = bundle.getString("productSku", "");
        questionId = bundle.getString("questionID", "");
        // -1 means no list position was passed, and postFollowQuestionDeletedEvent then posts
        // nothing.
        position = bundle.getInt("position", -1);
        clusterId = bundle.getString("clusterId", "");
        sourceType = bundle.getString("sourceType", "");
        userCenterListType = bundle.getInt("USER_CENTER_LIST_TYPE", -1);
        biAnswerList = bundle.getString("biAnswerList", "");
        titleBar = findViewById(R.id.commune_title);
        titleBar.initAnimators();
        bubbleHintView= (ImageView) findViewById(R.id.commune_bubble_hint_view);
        titleRedPointLayout=titleBar.findViewById(R.id.common_title_redpoint_layout);
        titleRedPointIcon=titleBar.findViewById(R.id.common_title_redpoint_icon);
        TextView titleTv = titleBar.getTitleText();
        if (titleTv != null) {
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleTv.setText("问答详情");
        }
        // The share icon stays hidden until updateShareInfo receives share info.
        titleBar.showLeftImage(View.GONE);
        titleBar.setTitleListener(new DetailTitleListener(this));
        questionPager = findViewById(R.id.commune_cluster_questions);
        communeManager = RedPointManager.getInstance();
        // The red-point refresh is only requested for a logged-in user.
        if (LoginUserBase.hasLogin()) {
            communeManager.refreshRedPoint(this);
        }
        shopCartView = findViewById(R.id.product_list_shopcart);
        shopCartCount = (TextView) findViewById(R.id.product_shopping_car_count);
        productIcon = findViewById(R.id.commune_product_detail_icon);
        productName = findViewById(R.id.commune_product_detail_name);
        moreQuestionsView = findViewById(R.id.commune_product_detail_more_questions);
        addToCartView = findViewById(R.id.commune_product_detail_add_to_cart);
        productLayout = findViewById(R.id.product_layout);
        answerButton = (TextView) findViewById(R.id.commune_answer_btn);
        shopCartView.setOnClickListener(this);
        productIcon.setOnClickListener(this);
        productName.setOnClickListener(this);
        moreQuestionsView.setOnClickListener(this);
        addToCartView.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        netErrorView = findViewById(R.id.netErrorLayout);
        netErrorView.setRetryListener(new DetailAnswerClickListener(this));
       // Without a cluster id the single question from the extras is shown and the page view is
       // sent here; with one, the presenter loads the cluster and onQuestionsLoaded builds the
       // pager and sends the page view.
       if (TextUtils.isEmpty(clusterId)){
        List<String> list = new ArrayList<>();
           list.add(questionId);
               getPresenter().setClusterQuestions(clusterId, list);
               // Runs after setClusterQuestions, because updateTitleCount inside reads the question
               // count from the presenter.
               setupQuestionPager(list);
           trackPageView();
       } else {
           getPresenter().setClusterQuestion(productSku, clusterId);
       }
  }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the badge reflects cart changes made on other screens.
        CommuneDialogs.updateCartBadge(shopCartView, shopCartCount);
    }

    @Override
    public String getPageParam() {
        // Example: sku "100", cluster "c1" and no ids give "100__c1"; ids ["a","b"] give
        // "100_a#b_c1", since substring(1) drops the leading "#".
        String param = "";
        if (getPresenter().getQuestionIds().size() == 0) {
            param += productSku + "__" + clusterId;
        } else {
            StringBuffer sb = new StringBuffer();
            for (String id : getPresenter().getQuestionIds()) {
                sb.append("#").append(id);
            }
            param += productSku + "_" + sb.substring(1) + "_" + clusterId;
        }

        return param;
    }

    /**
     * 对页面内容进行管理
     *
     * @param questionIds 问题id列表
     */
    private void setupQuestionPager(List<String> questionIds) {
        // Falls back to the first page when questionId is empty or not in the list.
        int currentItem = 0;
        // A null list leaves the pager untouched.
        if (questionIds != null) {
            // 查找当前问题id的position
            if (!TextUtils.isEmpty(questionId) && questionIds.contains(questionId)) {
                currentItem = questionIds.indexOf(questionId);
            }
            CommuneTabAdapter adapter = new CommuneTabAdapter(getSupportFragmentManager(), questionIds,
                    productSku, clusterId, biAnswerList, sourceType, userCenterListType, startTime);
            questionPager.setAdapter(adapter);
            // Pages are drawn in reverse order with PageScaleTransformer, and 0 is
            // View.LAYER_TYPE_NONE, so no hardware layer is used while paging.
            questionPager.setPageTransformer(true, new PageScaleTransformer(), 0);
            questionPager.setPageMargin(DPIUtil.dip2px(6.0F));
            // Keeps two pages on each side of the current one alive.
            questionPager.setOffscreenPageLimit(2);
            questionPager.setCurrentItem(currentItem);
            getPresenter().selectQuestion(currentItem);
            // The title uses the index passed in here rather than reading it back from the
            // presenter.
            updateTitleCount(currentItem);
            // Needs a non-empty list, since get(currentItem) would throw otherwise; both callers
            // pass at least one id.
            trackQuestionExpo(currentItem, questionIds.get(currentItem));
            // The listener is added after setCurrentItem, so the initial selection does not reach
            // it; that is why the first card's title and exposure are handled just above.
            questionPager.addOnPageChangeListener(new DetailPageChangeListener(this));
        }
    }

    /**
     * 更新标题上的问题序号
     *
     * @param position position
     */
    void updateTitleCount(int position) {//更改detail 标题
        if (titleBar != null && titleBar.getTitleText() != null) {
            // Example: position 0 with three questions fills commune_cluster_detail_title with "1"
            // and "3"; a single question gets the fixed title.
            if (getPresenter().getQuestionIds().size() > 1) {
                titleBar.getTitleText().setText(getString(R.string.commune_cluster_detail_title, position + 1 + "", getPresenter().getQuestionIds().size() + ""));
            } else {
                titleBar.getTitleText().setText("问答详情");
            }
        }
    }

    /**
     * 问答卡片曝光埋点
     *
     * @param position
     * @param questionId
     */
    void trackQuestionExpo(int position, String questionId) {//详情页中展示的问答卡片 QA_Detail_QCardExpo
        // The label joins the 1-based index and the id, e.g. position 2 and id "q9" give "3_q9".
        CommuneMtaTracker.sendExposureData(this, "QA_Detail_QCardExpo", position + 1 + "_" + questionId, clusterId, page_id);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.product_list_shopcart) {
            DeepLinkCommonHelper.startShoppingCartActivity(getBaseContext(), new Bundle(), true);
        } else if (view.getId() == R.id.commune_product_detail_add_to_cart) {//详情页-点击“加入购物车”按钮 QA_Detail_AddtoShopcart
            // The local clusterId hides the field and comes from the presenter, so tracking
            // reports the presenter's value. The click is tracked even when the cart error path
            // runs.
            if (!clickFlags.get(R.id.commune_product_detail_add_to_cart, false)) {
                clickFlags.put(R.id.commune_product_detail_add_to_cart, true);
                String clusterId = getPresenter().getClusterId();
                if (TextUtils.isEmpty(clusterId)) {
                    // With no cluster id the error path runs at once, which also clears the guard
                    // so the user can tap again.
                    showCartError(null);
                } else {
                    getPresenter().shareCluster();
                }
                CommuneMtaTracker.sendCommonData(this, "QA_Detail_AddtoShopcart", clusterId + "_" + questionId + "_" + answerTrack, "QA_Detail");
            }
        } else if (view.getId() == R.id.commune_answer_btn) {
            // This guard is not released by the cart callbacks; a RemoveAnswerButtonRunnable is
            // posted with a 1000 ms delay alongside it.
            if (!clickFlags.get(view.getId(), false)) {
                clickFlags.put(R.id.commune_answer_btn, true);
                post(new RemoveAnswerButtonRunnable(this), 1000);
                // The current question id is read once, so the login runnable and the broadcast
                // event name the same question.
                String currentId = getPresenter().getCurrentQuestionId();
                ShowAnswerRunnable showAnswerRunnable = new ShowAnswerRunnable(this, currentId);
                LoginUserHelper.getInstance().executeLoginRunnable(this, showAnswerRunnable, 7800);
                EventBus.getDefault().post(new ExtraHolder("COMMUNE_CLUSTER_CLICK_GO_TO_ANSWER", currentId));
            }
        } else if (view.getId() == R.id.commune_product_detail_more_questions) {//详情页-“更多问题”按钮 QA_Detail_CheckMoreQuestion
            Intent intent = new Intent(this, CommuneListActivity.class);
            intent.putExtra("productSku", getPresenter().getClusterId());
            startActivity(intent);

            CommuneMtaTracker.sendCommonData(this, "QA_Detail_CheckMoreQuestion", getPresenter().getClusterId() + "_" + questionId + "_" + answerTrack, "QA_Detail");
        } else if (view.getId() == R.id.commune_product_detail_icon || view.getId() == R.id.commune_product_detail_name) {//详情页下方商品-点击商品图片或商品名称 QA_Detail_Productid
            Bundle bundle = new Bundle();
            bundle.putString("id", getPresenter().getClusterId());
            // The source entity tags the product page as opened from this module, together with
            // the question id.
            bundle.putSerializable("source", new SourceEntity("commune", questionId));
            DeeplinkProductDetailHelper.startProductDetail(CommuneDetailActivity.this, bundle);

            CommuneMtaTracker.sendCommonData(this, "QA_Detail_Productid", getPresenter().getClusterId() + "_" + answerTrack, "QA_Detail");
        }
    }

    /**
     * 显示错误信息
     * @param response response 根据接口返回信息提示错误
     */
    private void showCartError(CartResponse response) {
        // Removing the guard re-enables the add-to-cart button; both callers that have no response
        // pass null.
        clickFlags.remove(R.id.commune_product_detail_add_to_cart);
        CommuneDialogs.showView(shopCartView);
        ToastUtils.showToast(getBaseContext(), ShoppingBaseController.getResultMsg(response));
    }

    @Override
    public final void onQuestionsLoaded(boolean success, List<String> questionIds) {
        // The page view is sent once per load result, whether it succeeded or not.
        trackPageView();
        // An empty id list is handled like a failure and shows the error view.
        if (success && questionIds != null && questionIds.size() > 0) {
            netErrorView.setVisibility(View.GONE);
            setupQuestionPager(questionIds);
        } else {
            netErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示商品信息
     *
     * @param name
     * @param imgUrl
     * @param productLinkText
     */
    @Override
    public final void showProductInfo(String name, String imgUrl, String productLinkText) {
        // All parts of the product strip stay hidden until this callback makes them visible.
        productName.setText(name);
        moreQuestionsView.setText(productLinkText);
        moreQuestionsView.setVisibility(View.VISIBLE);
        addToCartView.setVisibility(View.VISIBLE);
        JDImageUtils.displayImage(imgUrl, productIcon);
        productLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setAnswerTrack(String answerTrack) {
        this.answerTrack = answerTrack;
    }

    @Override
    public final void updateShareInfo(boolean isShow, ShareInfo shareInfo) {
        // On hide, only the icon is hidden; any shareInfo stored earlier is kept.
        if (shareInfo != null && isShow) {
            this.shareInfo = shareInfo;
            titleBar.showLeftImage(View.VISIBLE);
        } else {
            titleBar.showLeftImage(View.GONE);
        }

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

    @Override
    public final void onCartFailure() {
        showCartError(null);
    }

    @Override
    public final void onAddToCartResult(CartResponse response) {
        ProductInfo productInfo = getPresenter().getProductInfo();
        // Result code 0 plays the fly-to-cart animation; 1 plays it and also shows the server
        // message; any other code takes the error path. response is read without a null check.
        if (response.getResultCode() == 0) {
            CommuneDialogs.startAddToCartAnim(this, productInfo, productIcon, shopCartView, shopCartCount);
        } else if (response.getResultCode() == 1) {
            CommuneDialogs.startAddToCartAnim(this, productInfo, productIcon, shopCartView, shopCartCount);
            ToastUtils.showToast(this, ShoppingBaseController.getResultMsg(response));
        } else {
            showCartError(response);
        }
        // The guard is cleared for every result code, so the button works again after each
        // response.
        clickFlags.remove(R.id.commune_product_detail_add_to_cart);
    }

    public void onEvent(ExtraHolder extra) {
        switch (extra.getName()) {
            case "COMMUNE_CLUSTER_QUESTION_DELETE":
                String deleteId = extra.getValue();
                if (deleteId == null) {
                    break;
                }
                // A deletion of an id not in the presenter's list returns false and changes
                // nothing.
                boolean result = getPresenter().getQuestionIds().remove(deleteId);
                if (result) {
                    if (getPresenter().getQuestionIds().size() == 0) {
                        // Removing the last question closes the page.
                        finish();
                    } else if (questionPager != null && questionPager.getAdapter() != null) {
                        questionPager.getAdapter().notifyDataSetChanged();
                        // The title is rebuilt from the presenter's current position, since the
                        // count has dropped by one.
                        updateTitleCount(getPresenter().getCurrentPosition());
                    }
                }
                break;
            case "COMMUNE_CLUSTER_ATTENTION_QUESTION_STATE_CHANGE":
                // The flag is stored inverted, so an event carrying false sets followStateChanged
                // to true.
                followStateChanged = !(extra.getExtras().getBoolean("COMMUNE_CLUSTER_ATTENTION_QUESTION_STATE_CHANGE"));
                break;
        }
    }

    private void trackPageView() {
        JDMtaUtils.sendPagePv(this, this, getPageParam(), page_id, shop_id);
    }

    /**
     * 从用户中心列表类型2进入且关注状态已改变时，通知列表移除该问题
     */
    void postFollowQuestionDeletedEvent() {
        // All three conditions must hold: entry from user-center list type 2, a changed follow
        // state and a known list position. The event carries the question id and that position.
        if (userCenterListType == 2 && followStateChanged && position != -1) {
            ExtraHolder extra = new ExtraHolder("PERSONAL_FOLLOW_PRODUCT_QUESTION_DELETED");
            Bundle bundle = new Bundle();
            bundle.putString("questionID", questionId);
            bundle.putInt("position", position);
            extra.setExtras(bundle);
            EventBus.getDefault().post(extra);
        }
    }

    /**
     * 自定义page transformer
     */
    public final class PageScaleTransformer implements ViewPager.PageTransformer {
        /**
         * 缩放系数
         */
        private final float minScale = 0.1f;
        /**
         * 页面偏移
         */
        private final float pageOffset = DPIUtil.dip2px(CommuneDetailActivity.this.getBaseContext(), 22);

        @Override
        public final void transformPage(View pageView, float position) {
            // Math.abs(1.1f) is just 1.1, so only pages more than 1.1 to the right are skipped;
            // pages far to the left are still transformed, with the scale clamped below.
            if (position > Math.abs(1.1f)) return;
            float pageHeight = pageView.getHeight();
            float pageWidth = pageView.getWidth();
            float scaleFactor = Math.max(0, 1 - Math.abs(position));
            // minScale is the largest shrink amount, so the scale ranges from 1 down to 0.9.
            // Example: position 0.5 gives 1 - 0.5 = 0.5, then 1 - 0.5 * 0.1 = 0.95.
            scaleFactor = 1 - (1 - scaleFactor) * minScale;
            // Scaling pivots on the horizontal center at 40% of the page height.
            pageView.setPivotY(pageHeight * 0.4f);
            pageView.setPivotX(pageWidth * 0.5f);
            float finalTransX = 0f;
            // Right-hand pages shift left and left-hand pages shift right by half the width lost
            // to scaling, e.g. width 1000 at scale 0.95 gives a 25 px shift toward the center.
            if (position > 0) {
                finalTransX = (scaleFactor - 1) * pageWidth / 2;
            } else {
                finalTransX = (1 - scaleFactor) * pageWidth / 2;
            }
            pageView.setTranslationX(finalTransX);
            pageView.setScaleX(scaleFactor);
            pageView.setScaleY(scaleFactor);
        }
    }
}
