/*
 * Declares callbacks for a floor item list: floor data with a question message, plain list data,
 * data and load-more change notices, a network error, and auth, answer-change and attend events.
 * EmptyFloorItemView is its no-op form.
 */
package com.jd.lib.commune.view2;

import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

public interface FloorItemView extends BaseListUI {
    void showFloorData(ArrayList<BaseFloorView> floorViews,String questionMessage);

    void notifyDataChanged();

    void onAuthEvent(ExtraHolder holder);

    void onQuestionAnswerChanged(ExtraHolder holder);

    void onQuestionAttended(ParamHolder holder);

    void showListData(ArrayList<BaseFloorView> floorViews);

    void onLoadMoreChanged();

    void showNetError();

}
