// Part of the server stand-in: handlers of the answers of a product question (publish, like, best, reward, delete).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Handlers.bit;
import static stubserver.Handlers.blank;
import static stubserver.Handlers.fail;
import static stubserver.Handlers.find;
import static stubserver.Handlers.isMe;
import static stubserver.Handlers.missing;
import static stubserver.Handlers.notSignedIn;
import static stubserver.Handlers.ok;
import static stubserver.Handlers.str;
import static stubserver.Handlers.where;

/**
 * Answers are stored in the table "answers" ({id, questionId, content, pin, anonymous, seller,
 * created, praisers[], best, rewardBeans}).
 */
final class AnswerHandlers {

    private static final String[] REWARD_OPTIONS = {"5", "10", "20", "50"};

    private AnswerHandlers() {
    }

    static void register() {
        CommuneServer.register("publishAnswer", AnswerHandlers::publishAnswer);
        CommuneServer.register("praiseAnswer", params -> praise(params, true));
        CommuneServer.register("dislikeAnswer", params -> praise(params, false));
        CommuneServer.register("setBestAnswer", AnswerHandlers::setBestAnswer);
        CommuneServer.register("prepareReward", AnswerHandlers::prepareReward);
        CommuneServer.register("rewardBestAnswer", AnswerHandlers::rewardBestAnswer);
        CommuneServer.register("getSellerAnswers", AnswerHandlers::sellerAnswers);
        CommuneServer.register("deleteMyselfAnswer", AnswerHandlers::deleteAnswer);
    }

    /**
     * The answers of a question, the best first, then the most liked, then the newest; seller
     * answers or the others.
     */
    static List<JSONObject> answersOf(String questionId, boolean seller) {
        List<JSONObject> answers = new ArrayList<>();
        for (JSONObject answer : Handlers.newestFirst(where("answers", "questionId", questionId))) {
            if (answer.getBooleanValue("seller") == seller) {
                answers.add(answer);
            }
        }
        answers.sort((a, b) -> {
            int best = Boolean.compare(b.getBooleanValue("best"), a.getBooleanValue("best"));
            return best != 0 ? best : Integer.compare(Handlers.set(b, "praisers").size(), Handlers.set(a, "praisers").size());
        });
        return answers;
    }

    /**
     * The comments and replies under an answer.
     */
    static int talkCount(String answerId) {
        return where("comments", "answerId", answerId).size() + where("replies", "answerId", answerId).size();
    }

    /**
     * A stored answer as the Answer entity, seen by the signed-in user; a rewarded answer seen by
     * its answerer carries authRealName (verified when the user record has realName true).
     */
    static JSONObject toAnswer(JSONObject answer, JSONObject question) {
        String pin = answer.getString("pin");
        boolean anonymous = answer.getBooleanValue("anonymous");
        boolean mine = isMe(pin);
        boolean questionMine = question != null && isMe(question.getString("pin"));
        boolean bestTaken = question != null && Handlers.hasBest("answers", question.getString("id"));
        JSONArray praisers = Handlers.set(answer, "praisers");
        int rewardBeans = answer.getIntValue("rewardBeans");
        JSONObject entity = new JSONObject();
        entity.put("id", answer.getString("id"));
        entity.put("type", answer.getBooleanValue("seller") ? "1" : "0");
        entity.put("content", answer.getString("content"));
        entity.put("imgUrl", Handlers.imgUrl(pin, anonymous));
        entity.put("userNickName", answer.getBooleanValue("seller") ? "商家" : Handlers.nickName(pin, anonymous));
        entity.put("ugcUserId", anonymous ? "" : pin);
        entity.put("createTime", answer.getString("created"));
        entity.put("top", bit(praisers.size() >= 3));
        entity.put("showComment", "1");
        entity.put("commentCount", String.valueOf(talkCount(answer.getString("id"))));
        entity.put("answerIdentity", answer.getBooleanValue("seller") ? "11" : "");
        entity.put("recommend", bit(answer.getBooleanValue("best")));
        entity.put("recommendBtn", bit(questionMine && !mine && !bestTaken));
        entity.put("isRewarded", bit(rewardBeans > 0));
        entity.put("rewardLabel", rewardBeans > 0 ? "获赏" + rewardBeans + "豆" : "");
        entity.put("rewardBeans", String.valueOf(rewardBeans));
        entity.put("canAcceptReward", bit(rewardBeans > 0 && mine));
        entity.put("isLoginPinSameAsAnswerPin", bit(mine));
        entity.put("showPraise", "1");
        entity.put("canPraise", bit(!praisers.contains(CommuneServer.currentUser())));
        entity.put("praiseNum", String.valueOf(praisers.size()));
        entity.put("delBtn", bit(mine));
        JSONObject author = anonymous ? null : Handlers.user(pin);
        if (author != null && author.containsKey("expert")) {
            entity.put("expert", Handlers.expertInfo(pin, author, "expert"));
        }
        if (mine && rewardBeans > 0) {
            JSONObject user = Handlers.user(pin);
            JSONObject auth = new JSONObject();
            auth.put("isRealName", bit(user != null && user.getBooleanValue("realName")));
            auth.put("authRealNameText1", "您的回答获赏%" + rewardBeans + "豆%");
            auth.put("authRealNameText2", "完成%实名认证%后即可领取");
            auth.put("cancelBtnTitle", "取消");
            auth.put("realNameBtnTitle", "去认证");
            auth.put("authRealNameUrl", QuestionHandlers.shareUrl("realName"));
            entity.put("authRealName", auth);
        }
        return entity;
    }

    /**
     * publishAnswer: questionId/productId/content/anonymous -> resultCode "0" and the answer
     * stored; "1" when the question cannot be answered or the auth of the user fails (authInfo).
     */
    private static JSONObject publishAnswer(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String questionId = str(params, "questionId");
        String content = str(params, "content");
        if (blank(questionId)) {
            return missing("questionId");
        }
        if (blank(content)) {
            return missing("content");
        }
        JSONObject question = find("questions", questionId);
        if (question == null || "-1".equals(question.getString("status"))) {
            return fail("1", "问题不存在");
        }
        JSONObject refused = Handlers.authRefusal(me, "暂时无法回答");
        if (refused != null) {
            return refused;
        }
        String code = QuestionHandlers.canAnswerCode(question);
        if (!"0".equals(code)) {
            return fail("1", "2".equals(code) ? "不能回答自己的问题" : "您已回答过该问题");
        }
        if (content.length() > 500) {
            return fail("1", "回答字数不能超过500字");
        }
        JSONObject stored = new JSONObject();
        stored.put("questionId", questionId);
        stored.put("content", content);
        stored.put("pin", me);
        stored.put("anonymous", "1".equals(str(params, "anonymous")));
        stored.put("praisers", new JSONArray());
        Handlers.insert("answers", stored);
        JSONObject answer = ok("回答成功");
        answer.put("answerId", stored.getString("id"));
        return answer;
    }

    /**
     * praiseAnswer / dislikeAnswer: answerId -> resultCode "2" changed, "1" nothing to change,
     * "3" signed out or no such answer.
     */
    private static JSONObject praise(JSONObject params, boolean praise) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String answerId = str(params, "answerId");
        if (blank(answerId)) {
            JSONObject answer = missing("answerId");
            answer.put("resultCode", "3");
            return answer;
        }
        JSONObject stored = find("answers", answerId);
        if (stored == null) {
            return fail("3", "回答不存在");
        }
        boolean changed = praise != Handlers.set(stored, "praisers").contains(me);
        JSONArray praisers = Handlers.toggle(stored, "praisers", me, praise);
        JSONObject answer = fail(changed ? "2" : "1", "");
        answer.put("praiseNum", String.valueOf(praisers.size()));
        return answer;
    }

    /**
     * setBestAnswer: answerId/questionId -> resultCode "1" set; "0" refused (not the asker, a
     * best answer exists already, own answer).
     */
    private static JSONObject setBestAnswer(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String answerId = str(params, "answerId");
        String questionId = str(params, "questionId");
        if (blank(answerId)) {
            return missing("answerId");
        }
        JSONObject stored = find("answers", answerId);
        JSONObject question = stored == null ? null : find("questions", stored.getString("questionId"));
        if (question == null || (!blank(questionId) && !questionId.equals(question.getString("id")))) {
            return fail("2", "回答不存在");
        }
        if (!me.equals(question.getString("pin")) || me.equals(stored.getString("pin"))) {
            return fail("2", "只有提问者可以设置最佳答案");
        }
        if (Handlers.hasBest("answers", question.getString("id"))) {
            return fail("2", "已设置过最佳答案");
        }
        stored.put("best", true);
        JSONObject answer = fail("1", "");
        answer.put("answerId", answerId);
        return answer;
    }

    /**
     * The best answer of the sender's question that may be rewarded, or null.
     */
    private static JSONObject rewardable(String me, String answerId) {
        JSONObject stored = find("answers", answerId);
        JSONObject question = stored == null ? null : find("questions", stored.getString("questionId"));
        if (question == null || !me.equals(question.getString("pin")) || !stored.getBooleanValue("best")
                || stored.getIntValue("rewardBeans") > 0) {
            return null;
        }
        return stored;
    }

    /**
     * prepareReward: questionId/answerId -> the reward choices with the sender's bean balance.
     */
    private static JSONObject prepareReward(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String answerId = str(params, "answerId");
        if (blank(answerId)) {
            return missing("answerId");
        }
        if (rewardable(me, answerId) == null) {
            return fail("1", "该回答不能打赏");
        }
        int balance = QuestionHandlers.beans(me);
        JSONArray options = new JSONArray();
        for (int i = 0; i < REWARD_OPTIONS.length; i++) {
            if (Integer.parseInt(REWARD_OPTIONS[i]) <= balance) {
                JSONObject option = new JSONObject();
                option.put("value", REWARD_OPTIONS[i]);
                option.put("position", i);
                options.add(option);
            }
        }
        JSONObject answer = ok();
        answer.put("answerId", answerId);
        answer.put("title", "打赏最佳答案");
        answer.put("jingDouMessage", "豆余额");
        answer.put("jingDouBalance", String.valueOf(balance));
        answer.put("options", options);
        answer.put("okButtonText", "确认打赏");
        return answer;
    }

    /**
     * rewardBestAnswer: questionId/answerId/beanNum -> resultCode "0", beans moved from the
     * asker to the answerer; "1" when not allowed or not enough beans.
     */
    private static JSONObject rewardBestAnswer(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String answerId = str(params, "answerId");
        int beanNum = Handlers.num(params, "beanNum", 0);
        if (blank(answerId)) {
            return missing("answerId");
        }
        if (beanNum <= 0) {
            return missing("beanNum");
        }
        JSONObject stored = rewardable(me, answerId);
        if (stored == null) {
            return fail("1", "该回答不能打赏");
        }
        JSONObject giver = Handlers.user(me);
        if (giver.getIntValue("beans") < beanNum) {
            return fail("1", "豆不足");
        }
        giver.put("beans", giver.getIntValue("beans") - beanNum);
        JSONObject taker = Handlers.user(stored.getString("pin"));
        if (taker != null) {
            taker.put("beans", taker.getIntValue("beans") + beanNum);
        }
        stored.put("rewardBeans", beanNum);
        JSONObject answer = ok("打赏成功");
        answer.put("rewardLabel", "获赏" + beanNum + "豆");
        return answer;
    }

    /**
     * getSellerAnswers: questionId -> the seller answers of the question.
     */
    private static JSONObject sellerAnswers(JSONObject params) {
        String questionId = str(params, "questionId");
        if (blank(questionId)) {
            return missing("questionId");
        }
        JSONObject question = find("questions", questionId);
        if (question == null) {
            return fail("1", "问题不存在");
        }
        List<JSONObject> answers = answersOf(questionId, true);
        JSONArray answerList = new JSONArray();
        for (JSONObject answer : answers) {
            answerList.add(toAnswer(answer, question));
        }
        JSONObject answer = ok();
        answer.put("sellerAnswerCountText", answers.isEmpty() ? "" : "商家回答(" + answers.size() + ")");
        answer.put("answerList", answerList);
        return answer;
    }

    /**
     * deleteMyselfAnswer: questionId/answerId -> resultCode "0" and the answer with its comments
     * gone; "1" when it is not the sender's.
     */
    private static JSONObject deleteAnswer(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String answerId = str(params, "answerId");
        if (blank(answerId)) {
            return missing("answerId");
        }
        JSONObject stored = find("answers", answerId);
        if (stored == null || !me.equals(stored.getString("pin"))) {
            return fail("1", "只能删除自己的回答");
        }
        removeAnswer(stored);
        return ok("删除成功");
    }

    static void removeAnswer(JSONObject stored) {
        String answerId = stored.getString("id");
        Store.table("answers").remove(stored);
        Store.table("comments").removeAll(where("comments", "answerId", answerId));
        Store.table("replies").removeAll(where("replies", "answerId", answerId));
    }
}
