/*
 * Drives a pager of questions in a cluster, keeping its state in the CommuneDetailModel held by a
 * CommuneDetailInteractor. Requests such as setClusterQuestion and shareCluster go through the
 * interactor. Their results come back as ExtraHolder events on the main thread, which update the
 * shared detail model and the ShareCartView. selectQuestion stores the current position first; the
 * share info and the answer button for that question are then looked up in the model by the
 * question id at that position.
 */
package com.jd.lib.commune.presenter;

import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.state.CommuneDetailModel;
import com.jd.lib.commune.model.entity.ClusterDetailEntity;
import com.jd.lib.commune.model.entity.ProductInfo;
import com.jd.lib.commune.interactor.CommuneDetailInteractor;
import com.jd.lib.commune.view2.ShareCartView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;
import java.util.List;

public final class ClusterPresenter extends BasePresenter<ShareCartView>
{

    /**
     * Every method reads and writes the shared detail model through getDetailModel on this
     * interactor.
     */
    private CommuneDetailInteractor model;

    public ClusterPresenter()
    {
        model = new CommuneDetailInteractor();
        unregisterEventBusInStop(true);
    }

    @Override
    protected void onAttach(IBaseUI iBaseUI) {

    }

    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    @Override
    protected void onDetach(IBaseUI iBaseUI) {
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {

    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {

    }

    public void onEventMainThread(ExtraHolder extraHolder)
    {
        String eventName = extraHolder.getName();

        switch (eventName)
        {
            case "SHOW_COMMUNE_DETAIL_ADD_TO_CAR_SUCCESS":
                getUI().onAddToCartResult(model.getDetailModel().getCartProduct());
                break;

            case "SHOW_COMMUNE_DETAIL_ADD_TO_CAR_FAILURE":
                getUI().onCartFailure();
                break;

            case "COMMUNE_CLUSTER_QUESTIONS_RESULT_SUCCESS":
                getUI().onQuestionsLoaded(true, model.getDetailModel().getQuestionIds());
                break;

            case "COMMUNE_CLUSTER_QUESTIONS_RESULT_FAIL":

                getUI().onQuestionsLoaded(false, (List<String>)null);

                break;

            case "COMMUNE_CLUSTER_PRODUCT_DETAIL":

                String productDetailId = extraHolder.getExtras().getString("COMMUNE_CLUSTER_PRODUCT_DETAIL_ID");
                String productDetailName = extraHolder.getExtras().getString("COMMUNE_CLUSTER_PRODUCT_DETAIL_NAME");
                String productDetailImg = extraHolder.getExtras().getString("COMMUNE_CLUSTER_PRODUCT_DETAIL_IMG");
                String productDetailQuestionCount = extraHolder.getExtras().getString("COMMUNE_CLUSTER_PRODUCT_DETAIL_QUESTION_COUNT");

                String productDetailAbTestId = extraHolder.getExtras().getString("COMMUNE_CLUSTER_ABTESTID");

                boolean isUpdateProduct = false;

                CommuneDetailModel detailModel = model.getDetailModel();

                // Product info is filled only once: when the model has no product name yet and the
                // event carries both an id and a name. Later product-detail events leave it
                // unchanged.
                if(TextUtils.isEmpty(detailModel.productName)
                        && !TextUtils.isEmpty(productDetailId)
                        && !TextUtils.isEmpty(productDetailName))
                {
                    isUpdateProduct = true;

                    // A missing question count is stored as "0", so showProductInfo never receives
                    // an empty count.
                    productDetailQuestionCount = TextUtils.isEmpty(productDetailQuestionCount) ? "0" : productDetailQuestionCount;

                    detailModel.productId = productDetailId;

                    detailModel.productName = productDetailName;

                    detailModel.productImg = productDetailImg;

                    detailModel.questionCount = productDetailQuestionCount;
                }

                if(isUpdateProduct)
                {
                    getUI().showProductInfo(model.getDetailModel().productName,
                            model.getDetailModel().productImg,
                            model.getDetailModel().questionCount);
                }

                // The A/B test id is passed on for every product-detail event, even when product
                // info was already set.
                getUI().setAnswerTrack(productDetailAbTestId);

                break;

            case "COMMUNE_CLUSTER_PARSE_SHARE_INFO":

                ShareInfo shareInfo = extraHolder.getExtras().getParcelable("COMMUNE_CLUSTER_SHARE_INFO");

                // The event value is the question id under which the share info is stored.
                String questionId = extraHolder.getValue();

                model.getDetailModel().putShareInfo(questionId, shareInfo);

                // Refreshes share info for the current position, so info that arrives for the
                // visible question shows at once. Info for other questions is shown when
                // selectQuestion reaches them.
                updateShareInfo(model.getDetailModel().currentPosition);

                break;

            case "COMMUNE_CLUSTER_SHOW_GO_TO_ANSWER_BTN":

                boolean isShowing = extraHolder.getExtras().getBoolean("COMMUNE_CLUSTER_SHOW_GO_TO_ANSWER_BTN", false);

                String value = extraHolder.getValue();

                if(isShowing)
                {
                    model.getDetailModel().showGoToAnswer(value);
                }
                else
                {
                    model.getDetailModel().hideGoToAnswer(value);
                }

                // After the per-question flag changes, the answer button is refreshed from the
                // model for the current position.
                updateProductInfo(model.getDetailModel().currentPosition);

                break;

            case "COMMUNE_CLUSTER_UPDATE_GO_TO_ANSWER_STATE_EVENT":

                int state = extraHolder.getExtras().getInt("COMMUNE_CLUSTER_UPDATE_GO_TO_ANSWER_STATE");

                String answerText = extraHolder.getExtras().getString("COMMUNE_CLUSTER_UPDATE_GO_TO_ANSWER_TEXT");

                model.getDetailModel().updateGoToAnswerState(state, answerText);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onSuspend() {

    }

    public void shareCluster()
    {
        // Returns early without a product id or when the UI is not an IMyActivity. getClusterId
        // returns the model's productId, which the product-detail event fills.
        if(TextUtils.isEmpty(getClusterId())
                || !(getUI() instanceof IMyActivity))
        {
            return;
        }

        model.addToCart((IMyActivity) getUI(), getClusterId());
    }

    public void setClusterQuestion(String clusterId, String questionId)
    {
        model.loadClusterQuestionIds(clusterId, questionId);
    }

    public void selectQuestion(int currentPosition)
    {
        // The position is stored even when out of range or when there is no UI, so later share and
        // answer-button events still use it. The UI is refreshed only for a valid index.
        model.getDetailModel().currentPosition = currentPosition;

        if(getUI() == null || model.getDetailModel().getQuestionIds().size() <= currentPosition)
        {
            return;
        }

        //更新分享信息
        updateShareInfo(currentPosition);

        //更新商品信息
        updateProductInfo(currentPosition);

    }

    private void updateShareInfo(int currentPosition)
    {
        // The bounds use the null-safe getQuestionIds, so an empty or missing list returns early.
        // A null share info tells the UI that sharing is unavailable.
        if(currentPosition < 0 || currentPosition >= getQuestionIds().size())
        {
            return;
        }

        String questionId = model.getDetailModel().getQuestionIds().get(currentPosition);

        ShareInfo shareInfo = model.getDetailModel().getShareInfo(questionId);

        getUI().updateShareInfo(shareInfo != null, shareInfo);
    }

    private void updateProductInfo(int currentPosition)
    {
        if(currentPosition < 0 || currentPosition >= getQuestionIds().size())
        {
            return;
        }

        String questionId = model.getDetailModel().getQuestionIds().get(currentPosition);

        // The product info stored for the current question id decides the answer button visibility
        // in the UI.
        getUI().setAnswerButtonVisible(model.getDetailModel().getQuestionProductInfo(questionId));
    }

    public void setClusterQuestions(String clusterId, List<String> questionIds)
    {
        // Replaces the model's cluster detail with a new entity; the UI is not refreshed here.
        ClusterDetailEntity entity = new ClusterDetailEntity();
        entity.questionIds = questionIds;
        entity.clusterId = clusterId;

        model.getDetailModel().clusterDetail = entity;
    }

    public String getClusterId()
    {
        return model.getDetailModel().productId;
    }

    public ProductInfo getProductInfo()
    {
        // Builds a new ProductInfo from the model's image, name and id, in that argument order.
        return new ProductInfo(model.getDetailModel().productImg, model.getDetailModel().productName, model.getDetailModel().productId);
    }

    public int getCartCount()
    {
        return model.getDetailModel().getCartCount();
    }

    public String getShareText()
    {
        return model.getDetailModel().getShareText();
    }

    public String getCurrentQuestionId()
    {
        // Requires currentPosition to lie within the model's question id list.
        return model.getDetailModel().getQuestionIds().get(model.getDetailModel().currentPosition);
    }

    public int getCurrentPosition()
    {
        return model.getDetailModel().currentPosition;
    }

    public List<String> getQuestionIds()
    {
        // Returns an empty list instead of null when the model has no ids.
        return model.getDetailModel().getQuestionIds() == null ? new ArrayList<String>(0) : model.getDetailModel().getQuestionIds();
    }
}
