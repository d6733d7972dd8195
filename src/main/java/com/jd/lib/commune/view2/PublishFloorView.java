package com.jd.lib.commune.view2;

import android.os.Bundle;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.PublishResult;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

/**
 * showMoreFloors here takes three arguments and no action, unlike the four in PublishView.
 */
public interface PublishFloorView extends BaseListUI {

    //展示最新评论
    void showLatestFloors(ArrayList<BaseFloorView> floorViews);


    //根据请求加载数据
    void showPublishResult(PublishResult result,String type);

    //展示加载的数据
    void showLoadedData(Bundle args);

    //在加载更多后删除评论展示折叠栏的数据
    void showMoreFloors(ArrayList<BaseFloorView> floorViews, int page, String tabId);


    void showItem(ExtraHolder item);
    /**
     * The second parameter is named showFloors here and isChecked in EmptyPublishListView. Either
     * way it is the same boolean.
     */
    void showOption(String optionText, boolean showFloors);

    void refreshView();

    void showEmptyState();

    // 他人的评论点赞、取关
    void onOtherItemChanged(ExtraHolder item);

    void updateItem(ExtraHolder item);

    /**
     * Takes no argument, unlike CartShareView.showLoadError.
     */
    void showLoadError();
}
