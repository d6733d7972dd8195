package com.jd.lib.commune.model.state;

import org.json.JSONObject;

/**
 * 商品搜索结果的数据状态: the JSON of the last page, parsed by the presenter.
 */
public final class ProductListModel {

    private JSONObject result;

    public JSONObject getResult() {
        return result;
    }

    public void setData(JSONObject result) {
        this.result = result;
    }
}
