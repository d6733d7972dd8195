package com.jd.lib.commune.view2;

import android.os.Bundle;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.BestAnswerResult;
import com.weltetia.cleanmvp.presenter.BaseListUI;
import com.weltetia.common.entity.ShareInfo;

import java.util.ArrayList;

/**
 * 评论列表带分享的
 */
public interface FloorListView extends BaseListUI {
    // 展示数据错误的情况
    void showLoadResult(int page,String errorMsg,boolean isFromRefresh);

    // 刷新页面数据
    void refreshView();

    // 展示评论
    void showFloors(ArrayList<BaseFloorView> floorViews);

    // 展示评论在某个位置
    void showFloors(ArrayList<BaseFloorView> floorViews,int position);

    // 添加显示评论
    void appendFloors(ArrayList<BaseFloorView> floorViews);

    // 展示空数据的UI处理
    void showEmptyState();

    // 展示最佳评论
    void showBestAnswer(BestAnswerResult bestAnswerResult, int position);

    // 展示分享
    void showShare(ShareInfo shareInfo);

    // 展示一个floor
    void showItem(ExtraHolder item);

    // 展示转场参数
    void showExtras(Bundle extras);

    // 恢复状态
    void restoreState(Bundle savedInstanceState);

    // 查询条件
    void applyArguments(Bundle args);
}
