package com.jd.lib.commune.view2;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jd.lib.commune.model.entity.AuthEntity;
import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.RewardEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.ShareInfo;

import java.util.ArrayList;

/**
 * 评论主页界面控制
 */
public interface CommuneMainView extends IBaseUI {
    //初始化评论界面的数据
    void showLoadResult(int floorType, String errorMsg, boolean isFromRefresh);

    //初始化分类的数据
    void initCategory(int CategoryCount, int loadType);

    /**
     * updateCount takes only the count, unlike showFloorTotal, which also takes floorType and
     * loadWhere.
     */
    void updateCount(int count);

    void showFloorTotal(int floorType, int total, int loadWhere);

    //初始化编辑的信息
    void initAuthInfo(AuthEntity authEntity);

    //初始化头部
    void initHeader(ArrayList<BaseEntity> baseEntities);
    /**
     * Replies arrive as BaseEntity, not BaseFloorView as in the list views. The reply count is
     * passed separately from the list size.
     */
    void showReplies(ArrayList<BaseEntity> floorViews, String rootCommentId, int cloudReplyNum);

    //显示输入框
    void showInput(boolean needHint, int rootId);

    //显示自己编辑框
    void showEditItem(com.jd.lib.commune.event.ExtraHolder item);
    void updateEditItem(com.jd.lib.commune.event.ExtraHolder item);

    //加载激励弹窗
    void showRewardDialog(RewardEntity reward);

    //头部点击跳转
    void onHeaderClick(String btn, String txt, String value);

    void showShare(ShareInfo shareInfo);

    /**
     * Takes the text only, with no duration or type.
     */
    void showTip(String txt);

    //从发表评论跳转回来的时候
    void onReturnFromPublish(boolean closePage, int cloudReplyNum);

    //弹框操作
    void showDialog(Bundle extras);

    /**
     * Takes the same Bundle shape as showDialog.
     */
    void updateDialog(Bundle extras);

    void onCheckConfirmed(boolean isChecked, boolean closePage, int loadWhere, @NonNull Bundle extras);

    void onCheckChanged(boolean isChecked, boolean closePage, int loadWhere, @NonNull Bundle extras);
    void refreshView();

    void showEmptyState();

    void hideInput();

    /**
     * Takes no arguments, so nothing is returned to the caller through this call.
     */
    void closePage();

    void updateItem(com.jd.lib.commune.event.ExtraHolder item);

    /**
     * removeItem and updateItem both take an ExtraHolder. Which one is called decides whether the
     * item is dropped or redrawn.
     */
    void removeItem(com.jd.lib.commune.event.ExtraHolder item);

}
