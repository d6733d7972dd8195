/*
 * Declares the calls a presenter makes while publishing and loading questions: resetting the
 * submit state, success with a PublishResult, failure messages, retry, a delayed loading hide,
 * load-more state and an adapter refresh. EmptyPublishView is its no-op form.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.PublishResult;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 关于发表后返回的状态的UI展示
 * 发表评论后主要展示内容：
 *     1. 审核通过的消息发表后提示加载成功，继续刷新关注区域和最新区域
 *     2. 如果需要审核，则展示正在审核的内容，不刷新任何区域
 *     3. 评论失败了，则展示对应的失败文案
 *     4. 需要激励的时候展示对应的激励内容
 */
public interface PublishStateView extends IBaseUI {

    void resetSubmitting();

    void onPublishSuccess(PublishResult result,String type);

    void onLoadFailed(String entityType);

    void showQuestions(ArrayList<BaseEntity> arrayList, List<String> baseFloorViews);

    void onLoadRetry();

    void onPublishFailed(String msg);

    void hideLoadingDelayed();

    void setLoadMoreState(String msg);

    void refreshAdapter();
}
