package com.jd.lib.commune.view2;

import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

public interface TagListView extends IBaseUI{

    /**
     * Tags arrive as plain Strings.
     */
    void showTags(List<String> arrayList);
}
