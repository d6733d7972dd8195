package com.jd.lib.commune.mvp.view;

import android.os.Bundle;

import com.jd.lib.commune.model.entity.BaseEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

/**
 * The personal question and answer lists as their presenter drives them.
 */
public interface CommunePersonalView extends IBaseUI {
    void showFilteredList(ArrayList<BaseEntity> data, Bundle bundle);

    void refreshList();

    void showList(ArrayList<BaseEntity> data);

    void setLoadMoreState(String state);
}
