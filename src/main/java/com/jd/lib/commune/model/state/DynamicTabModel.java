/*
 * Holds the tab entity: setTabs replaces it, getDynamicTab returns the stored value, and it is
 * null before setTabs runs.
 */
package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.DynamicTabEntity;

/**
 * 个人主页动态tab的数据状态
 */
public final class DynamicTabModel {

    private DynamicTabEntity dynamicTab;

    public DynamicTabEntity getDynamicTab() {
        return dynamicTab;
    }

    public void setTabs(DynamicTabEntity dynamicTab) {
        this.dynamicTab = dynamicTab;
    }
}
