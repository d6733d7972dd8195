/*
 * Drives a product's question list: paging through questions, checking whether the user may post,
 * and adding the source item to the cart. Requests go to QuestionInteractor with the sourceId and
 * sourceType set by setSourceParams. Outcomes come back as named ExtraHolder events, whose data is
 * read from the interactor's QuestionDataModel. listItems is the one list shown to the UI. Page 1
 * rebuilds it with an optional product row, the flattened clusters and a trailing ask or empty
 * entry, and later pages insert rows before that trailing entry. pageNum, hasMorePage, loadFailed
 * and loading together decide what loadMore requests next.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.ClusterEntity;
import com.jd.lib.commune.model.entity.ProductInfo;
import com.jd.lib.commune.model.entity.QuestionListEntity;
import com.jd.lib.commune.model.entity.QuestionQualify;
import com.jd.lib.commune.model.state.QuestionDataModel;
import com.jd.lib.commune.interactor.QuestionInteractor;
import com.jd.lib.commune.view2.CartShareView;
import com.jd.lib.commune.view2.EmptyCommuneView;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view.activity.CommuneListActivity;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.login.LoginUserHelper;

import java.util.ArrayList;

public final class QuestionListPresenter extends BasePresenter<CartShareView> {

    /**
     * Package-private so that QuestionRetryTask can call the interactor directly.
     */
    QuestionInteractor questionInteractor;

    /**
     * 1-based page of the latest request. reloadList resets it to 1, and loadMore advances it.
     */
    private int pageNum = 1;

    private boolean hasMorePage = false;
    /**
     * Set when a later page fails, so the next loadMore requests the same page number again
     * instead of skipping it.
     */
    private boolean loadFailed = false;

    private Context context;

    private ArrayList<BaseEntity> listItems = new ArrayList<>();
    /**
     * Package-private so that QuestionRetryTask can read it.
     */
    String sourceId;
    private String sourceType;
    /**
     * Both sentinel rows are created once, so every first-page rebuild re-adds the same instances.
     */
    private BaseEntity emptyEntity;
    private BaseEntity askEntryEntity;

    public QuestionListPresenter(Context context) {
        questionInteractor = new QuestionInteractor(context);
        this.context = context;
        emptyEntity = new EmptyStateEntity(this);
        askEntryEntity = new AskEntryEntity(this);
    }

    @Override
    protected final IBaseUI createNullObject() {
        return new EmptyCommuneView();
    }

    @Override
    protected final void onAttach(IBaseUI view) {

    }

    @Override
    protected final void onDetach(IBaseUI view) {

    }

    @Override
    public final void onEvent(BaseEvent event) {
    }

    @Override
    public final void onEventMainThread(BaseEvent event) {
    }

    public final void onEventMainThread(ExtraHolder holder) {
        // Every event is ignored while the presenter is not shown.
        if (!isShow) {
            return;
        }
        QuestionDataModel state;
        int i;
        switch (holder.getName()) {
            case "SHOW_COMMUNE_LIST":
                state = questionInteractor.getQuestionState();
                QuestionListEntity question = state.getQuestionList();
                if (question == null) {
                    handleLoadFailure();
                } else {
                    ArrayList<ClusterEntity> clusters = question.questionList;
                    String hasMoreSwitch = question.hasMoreSwitch;
                    String hasMore = question.hasMore;
                    // When the server switch is on, its hasMore flag decides. Otherwise a full
                    // page of 10 or more clusters means more may follow: 10 clusters give true and
                    // 9 give false.
                    if (CommuneDialogs.isFlagOn(hasMoreSwitch)) {
                        this.hasMorePage = CommuneDialogs.isFlagOn(hasMore);
                    } else {
                        this.hasMorePage = (clusters == null ? 0 : clusters.size()) >= 10;
                    }
                    if (pageNum == 1) {
                        listItems.clear();
                        ProductInfo productInfo = question.productInfo;
                        if (productInfo != null) {
                            String productId = productInfo.id;
                            // The product row is shown only when it has a non-empty id.
                            if (!TextUtils.isEmpty(productId)) {
                                listItems.add(question.productInfo);
                            }
                        }
                        // The first page's reach-end task waits 200 ms, while later pages pass 0.
                        final int delay = 200;
                        // The ask entry follows real questions, and an empty page gets only the
                        // empty entry.
                        if (clusters != null && clusters.size() != 0) {
                            listItems.addAll(flattenClusters(clusters));
                            listItems.add(askEntryEntity);
                        } else {
                            listItems.add(emptyEntity);
                        }
                        String shareSwitch = question.shareSwitch;
                        // Share info is pushed only when the share switch is on and the conversion
                        // returns non-null.
                        if (CommuneDialogs.isFlagOn(shareSwitch)) {
                            ShareInfo info = CommuneDialogs.toShareInfo(question.shareInfo);
                            if (info != null) {
                                getUI().setShareInfo(info);
                            }
                        }
                        getUI().showList(listItems);
                        updateLoadState(clusters, delay);
                    } else {
                        if (clusters != null && clusters.size() != 0) {
                            // keep the trailing entry last
                            listItems.addAll(listItems.size() - 1, flattenClusters(clusters));
                            // Later pages notify a change on the same list instead of calling
                            // showList again.
                            getUI().notifyListChanged();
                        }
                        updateLoadState(clusters, 0);
                    }
                    // Cleared here after a successful list event, or in handleLoadFailure, which
                    // releases the loadMore guard.
                    loading = false;
                }
                return;
            case "SHOW_COMMUNE_LIST_ERROR":
                handleLoadFailure();
                return;
            case "SHOW_COMMUNE_LIST_QUALIFY":
                state = questionInteractor.getQuestionState();
                QuestionQualify qualify = state.getQualify();
                if (qualify != null) {
                    // Result code "0" opens publishing. Any other code shows an auth dialog when
                    // authInfo is present, with QualifyMessageTask passed along, and otherwise
                    // shows the message directly.
                    if ("0".equals(qualify.resultCode)) {
                        getUI().openPublish();
                    } else {
                        AuthInfo authInfo = qualify.authInfo;
                        if (authInfo != null) {
                            QualifyMessageTask qualifyTask = new QualifyMessageTask(this, qualify);
                            CommuneDialogs.handleAuthResult(context, authInfo, "QA_ListPage", qualifyTask);
                        } else {
                            getUI().showError(qualify.message);
                        }
                    }
                }
                return;
            case "SHOW_COMMUNE_LIST_QUALIFY_ERROR":
                // A failed qualification request shows an error with no message.
                getUI().showError((String) null);
                return;
            case "SHOW_COMMUNE_ADD_TO_CAR_SUCCESS":
                state = questionInteractor.getQuestionState();
                getUI().onCartResult(state.getAddToCartResult());
                return;
            case "SHOW_COMMUNE_ADD_TO_CAR_FAILURE":
                getUI().onCartError();
                return;
            case "COMMUNE_NOTIFY_CLOSED":
                // Removes only the first row of type 101 and reports its index to the UI; if there
                // is none, nothing changes.
                for (i = 0; i < listItems.size(); i++) {
                    BaseEntity item = listItems.get(i);
                    if (item.getType() == 101) {
                        listItems.remove(i);
                        getUI().onItemRemoved(i);
                        return;
                    }
                }
                return;
            default:
        }
    }

    /**
     * Sets the footer after a load. With clusters, it shows "loading_success" when more pages
     * remain, or otherwise posts a reach_end_invisible task after the given delay if the context
     * is a BaseActivity. With no clusters, the footer goes straight to reach_end_invisible.
     * loadFailed is cleared only when clusters arrived.
     */
    private void updateLoadState(ArrayList<ClusterEntity> clusters, int delay) {
        if (clusters != null && clusters.size() != 0) {
            if (hasMorePage) {
                getUI().setLoadMoreState("loading_success");
            } else if (context instanceof BaseActivity) {
                ((BaseActivity) context).post(new QuestionListReachEndInvisibleTask(this), delay);
            }
            loadFailed = false;
            return;
        }
        getUI().setLoadMoreState("reach_end_invisible");
    }

    /**
     * Turns clusters into rows. Null or empty cluster lists are dropped, a cluster without an id
     * adds only its first item, and a cluster with an id is kept whole. For example, [no id with 3
     * items, id "a" with 2 items] becomes [that first item, cluster "a"].
     */
    private static ArrayList<BaseEntity> flattenClusters(ArrayList<ClusterEntity> clusters) {
        ArrayList<BaseEntity> items = new ArrayList<>();
        for (ClusterEntity entity : clusters) {
            if (entity.clusterList != null && entity.clusterList.size() > 0) {
                String clusterId = entity.clusterId;
                if (TextUtils.isEmpty(clusterId)) {
                    BaseEntity item = entity.clusterList.get(0);
                    items.add(item);
                } else {
                    items.add(entity);
                }
            }
        }
        return items;
    }

    public final void reloadList() {
        // Does nothing until setSourceParams has supplied a sourceId, and always requests page 1
        // with a page size of 10.
        if (sourceId != null) {
            pageNum = 1;
            questionInteractor.loadQuestions("1", "10", sourceId, sourceType);
        }
    }

    private boolean loading = false;

    public final void loadMore() {
        // Guards against overlapping requests; the list success and failure handling clear it.
        if (loading) {
            return;
        }
        loading = true;
        if (hasMorePage) {
            getUI().setLoadMoreState("loading");
            // After a failure pageNum stays put, so the failed page is requested again. For
            // example, if page 3 fails, pageNum stays 3 and the next call reloads page 3.
            if (!loadFailed) {
                pageNum++;
            }
            questionInteractor.loadQuestions(String.valueOf(pageNum), "10", sourceId, sourceType);
        } else {
            getUI().setLoadMoreState("reach_end");
        }
    }

    /**
     * One instance is reused for every login retry; it rechecks qualification for the current
     * sourceId.
     */
    private Runnable retryTask = new QuestionRetryTask(this);

    public final void loginAndRetry() {
        if (context instanceof CommuneListActivity) {
            LoginUserHelper manager = LoginUserHelper.getInstance();
            // Only runs when the context is a CommuneListActivity; any other context makes this
            // call a no-op.
            manager.executeLoginRunnable((CommuneListActivity) context, retryTask, 7800);
        }
    }

    @Override
    protected final void onSuspend() {

    }

    public final QuestionDataModel getQuestionData() {
        return questionInteractor.getQuestionState();
    }

    private void handleLoadFailure() {
        // A first-page failure replaces the list with a single DynamicTypeEntity row and stops
        // paging. A later-page failure keeps the list, sets loadFailed and shows the failed
        // footer.
        if (pageNum == 1) {
            listItems.clear();
            listItems.add(new DynamicTypeEntity(this));
            hasMorePage = false;
            getUI().showDataList(listItems);
        } else {
            loadFailed = true;
            getUI().setLoadMoreState("loading_failed");
        }
        loading = false;
    }

    /**
     * reloadList, loadMore, loadDetail and the login retry all read these values, so this is
     * called before them.
     */
    public final void setSourceParams(String sourceId, String sourceType) {
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    public final void loadDetail() {
        // A null or empty sourceId skips the cart request.
        if (!TextUtils.isEmpty(sourceId)) {
            questionInteractor.addToCart(sourceId);
        }
    }
}
