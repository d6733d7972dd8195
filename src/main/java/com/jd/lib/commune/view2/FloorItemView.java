package com.jd.lib.commune.view2;

import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

public interface FloorItemView extends BaseListUI {
    // 展示单个评论
    void showFloorDetail(ArrayList<BaseFloorView> floorViews,String type);

    void refreshView();

    // 展示点赞、取关的评论
    void showItem(ExtraHolder item);

    // 其他的评论点赞、取关
    void showOtherItem(ExtraHolder item);

    /**
     * Takes a ParamHolder, unlike the Bundle-based applyArguments in FloorListView and
     * PublishView.
     */
    void applyParams(ParamHolder paramHolder);

    void showFloors(ArrayList<BaseFloorView> floorViews);

    void showEmptyState();

    /**
     * Takes no argument, so no error detail reaches the view.
     */
    void showLoadError();

}
