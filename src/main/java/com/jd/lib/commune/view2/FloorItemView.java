package com.jd.lib.commune.view2;

import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

public interface FloorItemView extends BaseListUI {
    void showFloorData(ArrayList<BaseFloorView> floorViews,String type);

    void notifyDataChanged();

    void onAuthEvent(ExtraHolder item);

    void onQuestionAnswerChanged(ExtraHolder item);

    void onQuestionAttended(ParamHolder paramHolder);

    void showListData(ArrayList<BaseFloorView> floorViews);

    void onLoadMoreChanged();

    void showNetError();

}
