package com.jd.lib.commune.mvp.ui;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

/**
 * The topic list screen as its presenter drives it.
 */
public interface TopicListUI extends BaseListUI {
    void showFloors(ArrayList<BaseFloorView> itemList, int page);

    void showErrorView(ArrayList<BaseFloorView> itemList);
}
