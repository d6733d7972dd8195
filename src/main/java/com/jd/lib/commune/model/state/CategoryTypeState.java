/*
 * Holds one category type entry: setCategoryType replaces it, getCategoryState returns it, and it
 * is null until the first set.
 */
package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.category.CommuneCategoryTypeEntity;

/**
 * 分类类型列表的数据状态
 */
public final class CategoryTypeState {

    private CommuneCategoryTypeEntity categoryType;

    public CommuneCategoryTypeEntity getCategoryState() {
        return categoryType;
    }

    public void setCategoryType(CommuneCategoryTypeEntity categoryType) {
        this.categoryType = categoryType;
    }
}
