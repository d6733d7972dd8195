package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.category.CommuneQAEntity;
import com.weltetia.cleanmvp.engine.BaseListState;

/**
 * 我的问答列表的数据状态. Tab 1 my questions, 2 my answers, 3 my follows, 4 my likes.
 */
public final class QAListState extends BaseListState<CommuneQAEntity> {

    private int tabType;

    /**
     * The function id that lists the given tab; unknown tabs list my questions.
     */
    public static String getFunctionId(int listType) {
        switch (listType) {
            case 2:
                return "getMyAnswerList";
            case 3:
                return "getMyFollowList";
            case 4:
                return "getMyLikeList";
            case 1:
            default:
                return "getMyQuestionList";
        }
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public void clearState(int def) {

    }
}
