package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.ClusterDetailEntity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.entity.cart.CartResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问题簇详情页的数据状态: the questions of the cluster and the page shown, the product, the share
 * info and the "go to answer" button of each question, the state of the "go to answer" entry and
 * the add-to-cart answer.
 */
public final class CommuneDetailModel {

    public ClusterDetailEntity clusterDetail;

    public int currentPosition;

    public String productId;

    public String productName;

    public String productImg;

    public String questionCount;

    private final HashMap<String, ShareInfo> shareInfos = new HashMap<>();

    private final HashMap<String, Boolean> goToAnswerShown = new HashMap<>();

    /**
     * -1 until the question page tells: 0 the user may answer, any other value the user may not
     * and goToAnswerText says why.
     */
    private int goToAnswerState = -1;

    private String goToAnswerText;

    private CartResponse cartResponse;

    /**
     * The question ids of the cluster, empty before they are loaded.
     */
    public List<String> getQuestionIds() {
        if (clusterDetail == null || clusterDetail.questionIds == null) {
            return new ArrayList<>(0);
        }
        return clusterDetail.questionIds;
    }

    public void putShareInfo(String questionId, ShareInfo shareInfo) {
        shareInfos.put(questionId, shareInfo);
    }

    public ShareInfo getShareInfo(String questionId) {
        return shareInfos.get(questionId);
    }

    public void showGoToAnswer(String questionId) {
        goToAnswerShown.put(questionId, true);
    }

    public void hideGoToAnswer(String questionId) {
        goToAnswerShown.put(questionId, false);
    }

    /**
     * Whether the "go to answer" button shows for the question.
     */
    public boolean getQuestionProductInfo(String questionId) {
        Boolean shown = goToAnswerShown.get(questionId);
        return shown != null && shown;
    }

    public void updateGoToAnswerState(int state, String text) {
        goToAnswerState = state;
        goToAnswerText = text;
    }

    /**
     * The state of the "go to answer" entry, see goToAnswerState.
     */
    public int getCartCount() {
        return goToAnswerState;
    }

    /**
     * The text shown when the user may not answer.
     */
    public String getShareText() {
        return goToAnswerText;
    }

    public CartResponse getCartProduct() {
        return cartResponse;
    }

    public void setCartResponse(CartResponse cartResponse) {
        this.cartResponse = cartResponse;
    }
}
