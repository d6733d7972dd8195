/*
 * Declares callbacks for a reply floor list with publishing. They cover loaded replies with page
 * and tab, network-error floors, publish success or failure, a launch Bundle, auth events, delete
 * results, and closing the reply dialog. EmptyPublishListView implements all of them as no-ops.
 */
package com.jd.lib.commune.view2;

import android.os.Bundle;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.PublishResult;
import com.weltetia.cleanmvp.presenter.BaseListUI;

import java.util.ArrayList;

public interface PublishFloorView extends BaseListUI {

    void showNetErrorEmpty(ArrayList<BaseFloorView> floorViews);


    void onPublishSuccess(PublishResult result,String type);

    void handleLaunchBundle(Bundle args);

    void onReplyListLoaded(ArrayList<BaseFloorView> floorViews, int page, String tabId);


    void handleAuthEvent(ExtraHolder item);
    void onPublishFailed(String optionText, boolean showFloors);

    void addFooterSpacer();

    void dismissReplyDialog();

    void onDeleteResult(ExtraHolder item);

    void onCommentDeleteResult(ExtraHolder item);

    void onDynamicDeleted();
}
