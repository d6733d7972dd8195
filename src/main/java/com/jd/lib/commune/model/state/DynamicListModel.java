/*
 * Holds one dynamic list entity: setList replaces it, getDynamicList returns it, and it is null
 * before setList runs.
 */
package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.DynamicListEntity;

/**
 * 个人主页动态列表的数据状态
 */
public final class DynamicListModel {

    private DynamicListEntity dynamicList;

    public DynamicListEntity getDynamicList() {
        return dynamicList;
    }

    public void setList(DynamicListEntity dynamicList) {
        this.dynamicList = dynamicList;
    }
}
