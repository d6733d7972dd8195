/*
 * Loads invitation candidates for a question, one page at a time, and turns each response into a
 * flat list of rows for a FloorSearchView. requestFirstPage and requestNextPage build the same
 * query map and hand it to the base list presenter. The page number that reaches handleData and
 * handleNetError decides whether floorViews is rebuilt or appended to. The same interactor also
 * sends invitations. Its stored answer state is read back when a success or fail event arrives,
 * and that message is passed to the UI.
 */
package com.jd.lib.commune.presenter;

import android.content.Context;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.interactor.AnswerInviteInteractor;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.RequestAnswerEntity;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view2.FloorSearchView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 回答我的邀请的presenter
 */
public final class AnswerRequestPresenter extends BaseRecycleViewPresenter<RequestAnswerEntity, FloorSearchView> {
    /**
     * Set in createInteractor. It handles both list paging and invite submission, and its answer
     * state supplies the message shown by showResult.
     */
    private AnswerInviteInteractor answerInteractor;
    /**
     * Rows given to the UI. Invites, recommendations and the header and footer markers share this
     * one list, which is cleared only on page 1.
     */
    private ArrayList<BaseFloorView> floorViews = new ArrayList<>();
    /**
     * Type-2 row placed before the recommendations. This one instance is reused on every first
     * page.
     */
    private BaseFloorView recommendHeader;
    /**
     * Type-4 row that closes the list. The same instance is appended wherever an end marker is
     * needed.
     */
    private BaseFloorView footerFloor;

    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    @Override
    protected ArrayList getArrayFormData(Object data) {
        RequestAnswerEntity requestAnswerEntity = (RequestAnswerEntity) data;
        // Supplies the base class with the invite list. A null entity or a null result gives
        // null.
        return requestAnswerEntity != null && requestAnswerEntity.result != null ? requestAnswerEntity.result.inviteList : null;
    }

    @Override
    protected boolean judgeHasNextPage(Object data) {
        RequestAnswerEntity requestAnswerEntity = (RequestAnswerEntity) data;
        // Paging ends on a null entity or a null result. Otherwise hasMore is compared with "true"
        // through CommuneDialogs.equalsNonEmpty.
        return requestAnswerEntity != null && requestAnswerEntity.result != null && CommuneDialogs.equalsNonEmpty(requestAnswerEntity.result.hasMore, "true");
    }

    @Override
    protected BaseListInteractor<RequestAnswerEntity> createInteractor() {
        answerInteractor = new AnswerInviteInteractor();
        return answerInteractor;
    }

    public AnswerRequestPresenter(Context context) {
        // The context reaches the interactor only if the interactor already exists here and the
        // context is non-null.
        if (answerInteractor != null && context != null) {
            answerInteractor.setContext(context);
        }
        recommendHeader = new BaseFloorView(2);
        footerFloor = new BaseFloorView(4);
    }

    public void requestFirstPage(String questionId,String offline, String content) {
        super.getFirstPageData(buildParams(questionId,offline,content));
    }

    public void requestNextPage(String questionId,String offline, String content) {
        // getNextPageData takes no arguments, so the parameters for the next page are stored on
        // the base class first.
        setHashMap(buildParams(questionId,offline,content));
        super.getNextPageData();
    }

    private static HashMap<String, String> buildParams(String questionId,String offLine,String content) {
        HashMap<String, String> params = new HashMap<>(16);
        params.put("questionID", questionId);
        params.put("offline",offLine);
        // The content argument is sent under the "pageSize" key.
        params.put("pageSize",content);
          return params;
    }

    @Override
    public void onEvent(BaseEvent event) {
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
    }

    @Override
    protected void onAttach(IBaseUI UI) {

    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void handleData(Object data, int page) {
        RequestAnswerEntity requestAnswerEntity = (RequestAnswerEntity) data;
        // Page 1 rebuilds the rows from scratch. Later pages only append.
        if (page == 1) {
            floorViews.clear();
            if (requestAnswerEntity != null) {
                if (requestAnswerEntity.result != null) {
                    //添加邀请结果列表内容
                    if (requestAnswerEntity.result.inviteList!=null&&requestAnswerEntity.result.inviteList.size() > 0){
                        ArrayList<RequestAnswerEntity.ResultBean.InviteListObject> inviteList=requestAnswerEntity.result.inviteList;
                        floorViews.addAll(inviteList);

                    }
                    // Example: 3 invites and 2 recommendations give 7 rows: the 3 invites, the
                    // header, the 2 recommendations, then the footer.
                    if (requestAnswerEntity.result.recommendList!=null&&requestAnswerEntity.result.recommendList.size() > 0){
                        ArrayList<RequestAnswerEntity.ResultBean.RecommendListObject> recommendList=requestAnswerEntity.result.recommendList;
                            floorViews.add(recommendHeader);
                            floorViews.addAll(recommendList);
                            floorViews.add(footerFloor);
                    }else  if ("false".equals(requestAnswerEntity.result.hasMore)){
                        floorViews.add(footerFloor);
                    }
                }
            } else {
                // A null entity leaves a single new type-2 row instead of an empty list.
                floorViews.add(new BaseFloorView(2));
            }
            // offline stays null when the entity or its result is missing, and the UI still
            // receives the rows.
            String offline = requestAnswerEntity != null && requestAnswerEntity.result != null ? requestAnswerEntity.result.offline : null;
            getUI().showFloors(floorViews, currentPage,offline);
        } else {
            // On later pages, a response without a result or an invite list leaves both the rows
            // and the UI unchanged.
            if (requestAnswerEntity!=null&&requestAnswerEntity.result!=null&&requestAnswerEntity.result.inviteList!=null){
                ArrayList<RequestAnswerEntity.ResultBean.InviteListObject> inviteList=requestAnswerEntity.result.inviteList;
                if (inviteList.size() > 0) {
                    floorViews.addAll(inviteList);
                    if ("false".equals(requestAnswerEntity.result.hasMore)){
                        floorViews.add(footerFloor);
                    }
                } else {
                    // An empty later page ends the list with the footer.
                    floorViews.add(footerFloor);
                }
                getUI().showFloors(floorViews, currentPage,requestAnswerEntity.result.offline);
            }

        }
    }

    /**
     * 邀请用户
     */
    public void inviteUsers(String questionId, String invitedPins, String uuid) {
        // Submission only starts the request. Its outcome is shown through showResult when the
        // matching event arrives.
        answerInteractor.submitInviteAnswer(questionId, invitedPins,uuid);
    }

    @Override
    protected void handleNetError(HttpError error, int page) {
        if (page == 1) {
            // Errors on later pages are ignored, so the rows already shown stay in place.
            getUI().showEmpty(floorViews);
        }
    }

    public void onEventMainThread(ExtraHolder extra) {
        // Events that arrive while the presenter is not shown are dropped.
        if (!isShow) {
            return;
        }
        switch (extra.getName()) {
            //邀请用户活动成功
            case "COMMUNE_REQUEST_ANSWER_RESULT_SUCCESS":
                showResult("success");
                break;
            //邀请用户活动失败
            case "COMMUNE_REQUEST_ANSWER_RESULT_FAIL":
                showResult("fail");
                break;
            default:
        }
    }

    private void showResult(String result) {
        // The message text comes from the interactor's stored answer state, not from the event.
        RequestAnswerEntity requestAnswerEntity = answerInteractor.getAnswerState().getRequestAnswerEntity();
        // With no stored entity or result, a fixed network-error message is shown. The success or fail tag
        // is still passed on.
        if (requestAnswerEntity == null || requestAnswerEntity.result == null) {
            getUI().onInviteResult("额~网络出问题了，请检查重试", result);
            return;
        }
        getUI().onInviteResult(requestAnswerEntity.result.resultMsg, result);
    }

    @Override
    protected void reachEnd() {
        super.reachEnd();
    }
}
