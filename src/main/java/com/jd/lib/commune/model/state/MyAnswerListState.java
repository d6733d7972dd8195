package com.jd.lib.commune.model.state;

import com.jd.lib.commune.base.CommuneState;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.CenterUserInfo;

import java.util.ArrayList;

/**
 * 个人中心的数据状态: the head floor and the floors of the product and community answer tabs.
 */
public final class MyAnswerListState extends CommuneState {

    public CenterUserInfo headerFloor;

    public ArrayList<BaseFloorView> answerFloors = new ArrayList<>();

    public ArrayList<BaseFloorView> communityFloors = new ArrayList<>();

    /**
     * The function id of the last list asked for.
     */
    public String functionId;
}
