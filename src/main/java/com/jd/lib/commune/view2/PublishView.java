package com.jd.lib.commune.view2;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.PublishResult;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

/**
 * Note that showMoreFloors takes page before tabId and action last. Implementations bind arguments
 * in that order, whatever their own names.
 */
public interface PublishView extends BaseListUI {

    //展示最新评论
    void showLatestFloors(ArrayList<BaseFloorView> floorViews);

    //根据请求加载数据
    void showPublishResult(PublishResult result,String type);

    //根据请求加载数据
    void showPublishResultPage(PublishResult result,String type,int page);

    //展示加载的数据
    void showLoadedData(Bundle args);

    void showExtraData(@NonNull Bundle args);

    //在加载更多后删除评论展示折叠栏的数据
    void showMoreFloors(ArrayList<BaseFloorView> floorViews, int page, String tabId,int action);

    void applyArguments(@NonNull Bundle args);
    // 评论时看到其他的小伙伴发表评论
    void showItem(ExtraHolder item);

    // 话题列表点赞
    void onTopicLiked(ExtraHolder item);

    // 他人的评论点赞、取关
    void onOtherItemChanged(ExtraHolder item);

    // 成员引导页关注
    void onMemberFollowed(ExtraHolder item);


    /**
     * The boolean carries no fixed meaning in this interface. EmptyPublishFlowView receives it as
     * needHint.
     */
    void showOption(String optionText, boolean b);

    void refreshView();

    void showEmptyState();
}
