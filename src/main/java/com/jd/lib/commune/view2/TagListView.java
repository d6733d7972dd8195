/*
 * Declares one call that shows a list of tip strings, on top of IBaseUI.
 */
package com.jd.lib.commune.view2;

import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

public interface TagListView extends IBaseUI{

    void showTips(List<String> arrayList);
}
