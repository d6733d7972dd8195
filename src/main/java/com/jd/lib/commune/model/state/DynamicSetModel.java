/*
 * Keeps the latest operation result: setResult overwrites it, getSetResult returns it, and it is
 * null before any result arrives.
 */
package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.CommuneBaseEntity;

/**
 * 个人主页动态操作(设置、删除)的结果
 */
public final class DynamicSetModel {

    private CommuneBaseEntity result;

    public CommuneBaseEntity getSetResult() {
        return result;
    }

    public void setResult(CommuneBaseEntity result) {
        this.result = result;
    }
}
