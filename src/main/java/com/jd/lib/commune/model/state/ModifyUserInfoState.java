package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.CommuneModifyUserInfoEntity;

/**
 * 修改用户资料的结果; a failed change is read back as the error.
 */
public final class ModifyUserInfoState {

    private CommuneModifyUserInfoEntity result;

    public CommuneModifyUserInfoEntity getErrorMessage() {
        return result;
    }

    public void setResult(CommuneModifyUserInfoEntity result) {
        this.result = result;
    }
}
