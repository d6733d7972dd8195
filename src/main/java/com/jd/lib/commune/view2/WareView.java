package com.jd.lib.commune.view2;

import com.jd.lib.commune.model.entity.WareInfoBean;
import com.jd.lib.commune.adapter.HorizontalImageAdapter;
import com.jd.lib.commune.adapter.WareListAdapter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

/**
 * 关联商品状态UI
 */
public interface WareView extends IBaseUI {
    //开启编辑
    void startEdit();

    //展示的商品编辑
    void showWareEdit();

    //完成编辑
    void finishEdit();

    //提交完成
    void onSubmitted(String entityType);

    //更新商品
    void updateWares(ArrayList<WareInfoBean> wareInfoBeans);

    //一行展示的时候
    void showInOneLine(int visibleCount);

    /**
     * The new infoId is the only argument. EmptyWareListView names this parameter msg.
     */
    void onInfoIdChanged(String infoId);

    //清空商品
    void clearWares();

    /**
     * Adapters are handed in from outside, not built by the view. EmptyWareListView does not keep
     * them.
     */
    void setAdapters(HorizontalImageAdapter horizontalImageAdapter, WareListAdapter wareListAdapter);
}
