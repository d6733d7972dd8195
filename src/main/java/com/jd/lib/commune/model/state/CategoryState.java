/*
 * Keeps category entries in the inherited list state and declares no fields of its own.
 */
package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.category.CategoryEntity;
import com.weltetia.cleanmvp.engine.BaseListState;

/**
 * 分类问题列表的数据状态
 */
public final class CategoryState extends BaseListState<CategoryEntity> {

    @Override
    public void clearState(int def) {

    }
}
