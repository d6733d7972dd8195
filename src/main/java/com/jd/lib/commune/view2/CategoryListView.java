package com.jd.lib.commune.view2;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CommuneCategoryTypeEntity;
import com.weltetia.cleanmvp.presenter.BaseListUI;
import com.weltetia.common.entity.ShareInfo;

import java.util.ArrayList;

/**
 * 评论列表带分享的
 */
public interface CategoryListView extends BaseListUI {

    //展示分类
    void showCategoryFloors(ArrayList<BaseFloorView> floorViews, int page, String tabId,String source,boolean isFromRefresh);

    // 展示评论
    void showFloors(ArrayList<BaseFloorView> floorViews);

    /**
     * Takes no data, unlike showFloors, so anything redrawn must already be held by the
     * implementation.
     */
    void refreshView();

    /**
     * The only call that carries a CommuneCategoryTypeEntity. EmptyCategoryView ignores it.
     */
    void showCategoryType(CommuneCategoryTypeEntity categoryTypeEntity);

    // 展示分享
    void showShare(ShareInfo shareInfo);

    // 展示点赞、取关的评论的某个位置
    void showItem(ExtraHolder item);
    // 展示发表评论的成功条数
    void showNewReplyNum(int newReplyNum);
}
