// Part of the server stand-in: handlers of the product question screens (list, detail, ask, search, auth).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Handlers.blank;
import static stubserver.Handlers.bit;
import static stubserver.Handlers.fail;
import static stubserver.Handlers.find;
import static stubserver.Handlers.isMe;
import static stubserver.Handlers.missing;
import static stubserver.Handlers.newestFirst;
import static stubserver.Handlers.notSignedIn;
import static stubserver.Handlers.num;
import static stubserver.Handlers.ok;
import static stubserver.Handlers.str;
import static stubserver.Handlers.where;

/**
 * Questions of a product: stored in the table "questions" ({id, productId, content, pin,
 * anonymous, created, status, clusterId, followers[]}), answers in "answers" (AnswerHandlers).
 */
final class QuestionHandlers {

    private QuestionHandlers() {
    }

    static void register() {
        CommuneServer.register("getQuestionList", QuestionHandlers::questionList);
        CommuneServer.register("getClusterQuestionIdList", QuestionHandlers::clusterQuestionIds);
        CommuneServer.register("getQuestionDetail", QuestionHandlers::questionDetail);
        CommuneServer.register("isQuestionQualified", QuestionHandlers::questionQualified);
        CommuneServer.register("isAnswerQualified", QuestionHandlers::answerQualified);
        CommuneServer.register("followQuestion", QuestionHandlers::followQuestion);
        CommuneServer.register("authByPinForQuestion", QuestionHandlers::auth);
        CommuneServer.register("authByPinForCateQuestion", QuestionHandlers::auth);
        CommuneServer.register("getTextMap", QuestionHandlers::textMap);
        CommuneServer.register("getSimilarQuestions", QuestionHandlers::similarQuestions);
        CommuneServer.register("publishQuestion", QuestionHandlers::publishQuestion);
        CommuneServer.register("associateKeyWords", QuestionHandlers::keyWords);
        CommuneServer.register("questionRedpoint", QuestionHandlers::redPoint);
    }

    // ---- shapes ----

    static JSONObject product(String productId) {
        JSONObject product = find("products", productId);
        JSONObject info = new JSONObject();
        info.put("id", productId);
        info.put("fullName", product != null ? product.getString("fullName") : "");
        info.put("imgUrl", product != null ? product.getString("imgUrl") : "");
        info.put("questionCount", String.valueOf(visibleQuestions(productId).size()));
        return info;
    }

    /**
     * The questions of a product that are listed: not deleted, newest first.
     */
    static List<JSONObject> visibleQuestions(String productId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject question : newestFirst(where("questions", "productId", productId))) {
            if (!"-1".equals(question.getString("status"))) {
                list.add(question);
            }
        }
        return list;
    }

    /**
     * A stored question as the Question entity, seen by the signed-in user; answerCount of its
     * answers, answerList the first answerLimit of them.
     */
    static JSONObject toQuestion(JSONObject question, int answerLimit) {
        String pin = question.getString("pin");
        boolean anonymous = question.getBooleanValue("anonymous");
        boolean mine = isMe(pin);
        List<JSONObject> answers = AnswerHandlers.answersOf(question.getString("id"), false);
        JSONArray followers = Handlers.set(question, "followers");
        JSONObject entity = new JSONObject();
        entity.put("id", question.getString("id"));
        entity.put("skuId", question.getString("productId"));
        entity.put("ugcUserId", anonymous ? "" : pin);
        entity.put("content", question.getString("content"));
        entity.put("createTime", question.getString("created"));
        entity.put("status", question.getString("status"));
        entity.put("top", bit(question.getBooleanValue("top")));
        entity.put("answerCount", String.valueOf(answers.size()));
        JSONArray answerList = new JSONArray();
        for (int i = 0; i < answers.size() && i < answerLimit; i++) {
            answerList.add(AnswerHandlers.toAnswer(answers.get(i), question));
        }
        entity.put("answerList", answerList);
        entity.put("biAnswerList", "");
        entity.put("biTestId", "");
        entity.put("showFollowBtn", "1");
        entity.put("follow", bit(followers.contains(CommuneServer.currentUser())));
        entity.put("followCount", String.valueOf(followers.size()));
        entity.put("buttonActive", "1");
        entity.put("showInvite", "true");
        entity.put("showRewardBeans", bit(mine));
        entity.put("canAnswerCode", canAnswerCode(question));
        entity.put("isMyQuestion", mine ? "true" : "false");
        return entity;
    }

    /**
     * "0" may answer, "1" the question is closed, "2" no permission (own question), "3" answered
     * already; signed out counts as "0" (the sign-in comes first).
     */
    static String canAnswerCode(JSONObject question) {
        if (question == null || "-1".equals(question.getString("status"))) {
            return "1";
        }
        String me = CommuneServer.currentUser();
        if (me == null) {
            return "0";
        }
        if (me.equals(question.getString("pin"))) {
            return "2";
        }
        for (JSONObject answer : AnswerHandlers.answersOf(question.getString("id"), false)) {
            if (me.equals(answer.getString("pin"))) {
                return "3";
            }
        }
        return "0";
    }

    static JSONObject shareInfo(String title, String url) {
        JSONObject share = new JSONObject();
        share.put("title", title);
        share.put("strShareContent", title);
        share.put("shareUrl", url);
        share.put("imgUrl", "");
        return share;
    }

    static String shareUrl(String path) {
        return "http://" + System.getProperty("commune.host", "127.0.0.1") + "/share/" + path;
    }

    // ---- handlers ----

    /**
     * getQuestionList: page/pageSize/productId; questions grouped by clusterId (one cluster a row).
     */
    private static JSONObject questionList(JSONObject params) {
        String productId = str(params, "productId");
        if (blank(productId)) {
            return missing("productId");
        }
        int page = num(params, "page", 1);
        int pageSize = num(params, "pageSize", 10);
        Map<String, List<JSONObject>> clusters = new LinkedHashMap<>();
        for (JSONObject question : visibleQuestions(productId)) {
            String clusterId = question.getString("clusterId");
            String key = blank(clusterId) ? "q" + question.getString("id") : "c" + clusterId;
            clusters.computeIfAbsent(key, k -> new ArrayList<>()).add(question);
        }
        List<List<JSONObject>> rows = new ArrayList<>(clusters.values());
        List<List<JSONObject>> shown = Handlers.page(rows, page, pageSize);
        JSONArray questionList = new JSONArray();
        for (List<JSONObject> row : shown) {
            JSONObject cluster = new JSONObject();
            String clusterId = row.get(0).getString("clusterId");
            cluster.put("clusterId", blank(clusterId) || row.size() < 2 ? "" : clusterId);
            cluster.put("clusterCount", String.valueOf(row.size()));
            JSONArray clusterList = new JSONArray();
            for (JSONObject question : row) {
                clusterList.add(toQuestion(question, 2));
            }
            cluster.put("clusterList", clusterList);
            questionList.add(cluster);
        }
        JSONObject answer = ok();
        answer.put("productInfo", product(productId));
        answer.put("questionList", questionList);
        answer.put("hasMoreSwitch", "1");
        answer.put("hasMore", Handlers.hasMore(rows.size(), Handlers.pageStart(page, pageSize), shown.size()));
        answer.put("shareSwitch", "1");
        answer.put("shareInfo", shareInfo(product(productId).getString("fullName"), shareUrl("product/" + productId)));
        answer.put("testId", "");
        return answer;
    }

    /**
     * getClusterQuestionIdList: productId/clusterId -> cluster{clusterId, questionIds}.
     */
    private static JSONObject clusterQuestionIds(JSONObject params) {
        String clusterId = str(params, "clusterId");
        if (blank(clusterId)) {
            return missing("clusterId");
        }
        String productId = str(params, "productId");
        JSONArray ids = new JSONArray();
        for (JSONObject question : newestFirst(where("questions", "clusterId", clusterId))) {
            if (!"-1".equals(question.getString("status"))
                    && (blank(productId) || productId.equals(question.getString("productId")))) {
                ids.add(question.getString("id"));
            }
        }
        JSONObject answer = ok();
        if (!ids.isEmpty()) {
            JSONObject cluster = new JSONObject();
            cluster.put("clusterId", clusterId);
            cluster.put("questionIds", ids);
            answer.put("cluster", cluster);
        }
        return answer;
    }

    /**
     * getQuestionDetail: page/pageSize/productId/questionId -> the question with one page of answers.
     */
    private static JSONObject questionDetail(JSONObject params) {
        String questionId = str(params, "questionId");
        if (blank(questionId)) {
            return missing("questionId");
        }
        JSONObject question = find("questions", questionId);
        if (question == null) {
            return fail("1", "问题不存在");
        }
        int page = num(params, "page", 1);
        int pageSize = num(params, "pageSize", 10);
        List<JSONObject> answers = AnswerHandlers.answersOf(questionId, false);
        List<JSONObject> shown = Handlers.page(answers, page, pageSize);
        JSONObject entity = toQuestion(question, 0);
        JSONArray answerList = new JSONArray();
        for (JSONObject item : shown) {
            answerList.add(AnswerHandlers.toAnswer(item, question));
        }
        entity.put("answerList", answerList);
        String productId = question.getString("productId");
        List<JSONObject> sellerAnswers = AnswerHandlers.answersOf(questionId, true);
        JSONObject answer = ok();
        answer.put("question", entity);
        answer.put("productInfo", product(productId));
        answer.put("questionCount", String.valueOf(visibleQuestions(productId).size()));
        answer.put("hasMoreAnswersSwitch", "1");
        answer.put("hasMoreAnswers", Handlers.hasMore(answers.size(), Handlers.pageStart(page, pageSize), shown.size()));
        answer.put("foldedPageNumber", "0");
        answer.put("showMoreAnswerButtonText", "");
        answer.put("sellerAnswerCountText", sellerAnswers.isEmpty() ? "" : "商家回答(" + sellerAnswers.size() + ")");
        answer.put("sellerType", sellerAnswers.isEmpty() ? "" : "1");
        answer.put("shareSwitch", "1");
        answer.put("shareInfo", shareInfo(question.getString("content"), shareUrl("question/" + questionId)));
        JSONObject rewardInfo = new JSONObject();
        boolean enough = beans(CommuneServer.currentUser()) > 0;
        rewardInfo.put("isJingDouEnough", bit(enough));
        rewardInfo.put("jingDouNotEnoughText", enough ? "" : "豆不足");
        answer.put("rewardInfo", rewardInfo);
        return answer;
    }

    static int beans(String pin) {
        JSONObject user = Handlers.user(pin);
        return user == null ? 0 : user.getIntValue("beans");
    }

    /**
     * isQuestionQualified: productId -> resultCode "0" may ask; signed out "2"; auth problems
     * of the user come with authInfo.
     */
    private static JSONObject questionQualified(JSONObject params) {
        String productId = str(params, "productId");
        if (blank(productId)) {
            return missing("productId");
        }
        if (find("products", productId) == null) {
            return fail("1", "商品不存在");
        }
        String me = CommuneServer.currentUser();
        if (me == null) {
            return fail("2", "请先登录");
        }
        JSONObject refused = Handlers.authRefusal(me, "暂时无法提问");
        return refused != null ? refused : ok();
    }

    /**
     * isAnswerQualified: questionId -> resultCode per canAnswerCode; signed out "2".
     */
    private static JSONObject answerQualified(JSONObject params) {
        String questionId = str(params, "questionId");
        if (blank(questionId)) {
            return missing("questionId");
        }
        if (CommuneServer.currentUser() == null) {
            return fail("2", "请先登录");
        }
        String code = canAnswerCode(find("questions", questionId));
        if ("0".equals(code)) {
            return ok();
        }
        return fail(code, "1".equals(code) ? "问题已关闭" : "2".equals(code) ? "不能回答自己的问题" : "您已回答过该问题");
    }

    /**
     * followQuestion: questionId/opType ("F" follow, "UF" unfollow; "1"/"0" also taken).
     */
    private static JSONObject followQuestion(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String questionId = str(params, "questionId");
        if (blank(questionId)) {
            return missing("questionId");
        }
        JSONObject question = find("questions", questionId);
        if (question == null) {
            return fail("1", "问题不存在");
        }
        String opType = str(params, "opType");
        boolean follow = "F".equalsIgnoreCase(opType) || "1".equals(opType);
        JSONArray followers = Handlers.toggle(question, "followers", me, follow);
        JSONObject answer = ok(follow ? "关注成功" : "已取消关注");
        answer.put("status", "0");
        answer.put("follow", bit(follow));
        answer.put("followCount", String.valueOf(followers.size()));
        return answer;
    }

    /**
     * The auth state of a user: "0" may post, "1" no phone bound, "2" black list.
     */
    static JSONObject authInfo(String pin) {
        JSONObject user = Handlers.user(pin);
        JSONObject authInfo = new JSONObject();
        String state = user == null ? "3" : user.getString("auth");
        authInfo.put("resultCode", blank(state) ? "0" : state);
        if ("1".equals(state)) {
            JSONObject unbound = new JSONObject();
            unbound.put("bindText", "发布内容前请先绑定手机号");
            unbound.put("cancelText", "取消");
            unbound.put("goText", "去绑定");
            unbound.put("bindURL", shareUrl("bindPhone"));
            authInfo.put("unbound", unbound);
        } else if ("2".equals(state)) {
            authInfo.put("text2", "您的账号暂时无法发布内容");
        } else if ("3".equals(state)) {
            authInfo.put("text3", "请先登录");
        }
        return authInfo;
    }

    /**
     * authByPinForQuestion / authByPinForCateQuestion: no params -> authInfo of the sender.
     */
    private static JSONObject auth(JSONObject params) {
        JSONObject answer = ok();
        answer.put("authInfo", authInfo(CommuneServer.currentUser()));
        return answer;
    }

    /**
     * getTextMap: entryType "0" question, "1" answer, "2" comment -> the input limits.
     */
    private static JSONObject textMap(JSONObject params) {
        String entryType = str(params, "entryType");
        JSONObject textMap = new JSONObject();
        if ("0".equals(entryType)) {
            textMap.put("minLength", "5");
            textMap.put("maxLength", "100");
            textMap.put("tip", "说说你想了解的问题，已买过的用户会为你解答");
        } else if ("1".equals(entryType)) {
            textMap.put("minLength", "1");
            textMap.put("maxLength", "500");
            textMap.put("tip", "说说你的使用感受，帮助想买的人");
        } else if ("2".equals(entryType)) {
            textMap.put("minLength", "1");
            textMap.put("maxLength", "200");
            textMap.put("tip", "写下你的评论");
        } else {
            return missing("entryType");
        }
        textMap.put("anonymousDefault", "0");
        JSONObject answer = ok();
        answer.put("textMap", textMap);
        answer.put("voiceSwitch", "1");
        answer.put("qualityAnswerGuidePageUrl", "1".equals(entryType) ? shareUrl("answerGuide") : "");
        return answer;
    }

    /**
     * getSimilarQuestions: page/pageSize/keyword/sku -> questions whose text shares a character
     * run of two or more with the keyword, the product's own first.
     */
    private static JSONObject similarQuestions(JSONObject params) {
        String keyword = str(params, "keyword");
        if (blank(keyword)) {
            return missing("keyword");
        }
        String sku = str(params, "sku");
        List<String> words = words(keyword);
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject question : newestFirst(Store.table("questions"))) {
            if ("-1".equals(question.getString("status")) || !matches(question.getString("content"), words)) {
                continue;
            }
            (sku.equals(question.getString("productId")) ? found : others).add(question);
        }
        found.addAll(others);
        int page = num(params, "page", 1);
        int pageSize = num(params, "pageSize", 10);
        JSONArray questionList = new JSONArray();
        for (JSONObject question : Handlers.page(found, page, pageSize)) {
            questionList.add(toQuestion(question, 0));
        }
        JSONObject answer = ok();
        answer.put("questionList", questionList);
        answer.put("keywordList", words);
        return answer;
    }

    /**
     * The runs of two characters of a text, or the text itself when shorter.
     */
    static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        String clean = text.replaceAll("[\\s\\p{Punct}？！，。、]+", "");
        if (clean.length() < 2) {
            if (!clean.isEmpty()) {
                words.add(clean);
            }
            return words;
        }
        for (int i = 0; i + 2 <= clean.length(); i++) {
            String word = clean.substring(i, i + 2);
            if (!words.contains(word)) {
                words.add(word);
            }
        }
        return words;
    }

    static boolean matches(String content, List<String> words) {
        if (content == null) {
            return false;
        }
        for (String word : words) {
            if (content.toLowerCase().contains(word.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * publishQuestion: productId/content/anonymous -> resultCode "0" and the question stored;
     * "1" for a rejected content or an auth problem (with authInfo).
     */
    private static JSONObject publishQuestion(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String productId = str(params, "productId");
        String content = str(params, "content");
        if (blank(productId)) {
            return missing("productId");
        }
        if (blank(content)) {
            return missing("content");
        }
        if (find("products", productId) == null) {
            return fail("1", "商品不存在");
        }
        JSONObject refused = Handlers.authRefusal(me, "暂时无法提问");
        if (refused != null) {
            return refused;
        }
        if (content.length() < 5 || content.length() > 100) {
            return fail("1", "问题字数需在5-100字之间");
        }
        JSONObject question = new JSONObject();
        question.put("productId", productId);
        question.put("content", content);
        question.put("pin", me);
        question.put("anonymous", "1".equals(str(params, "anonymous")));
        question.put("status", "1");
        question.put("followers", new JSONArray());
        Handlers.insert("questions", question);
        JSONObject answer = ok("提问成功");
        answer.put("message1", "");
        answer.put("message2", "有新回答时会通知你");
        answer.put("message3", "");
        answer.put("questionId", question.getString("id"));
        return answer;
    }

    /**
     * associateKeyWords: key -> keyWords, the product names and question texts that contain it.
     */
    private static JSONObject keyWords(JSONObject params) {
        String key = str(params, "key");
        if (blank(key)) {
            return missing("key");
        }
        JSONArray keyWords = new JSONArray();
        List<JSONObject> sources = new ArrayList<>(Store.table("products"));
        sources.addAll(Store.table("questions"));
        for (JSONObject source : sources) {
            String text = source.containsKey("fullName") ? source.getString("fullName") : source.getString("content");
            if (text != null && text.toLowerCase().contains(key.toLowerCase()) && !keyWords.contains(text)
                    && keyWords.size() < 10) {
                keyWords.add(text);
            }
        }
        JSONObject answer = ok();
        answer.put("keyWords", keyWords);
        return answer;
    }

    /**
     * questionRedpoint: haveUnread "1" while answers to the user's questions ("0") or comments
     * and replies on the user's answers ("1") came after the last look; reply "1" is that look.
     */
    private static JSONObject redPoint(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        JSONObject user = Handlers.user(me);
        if (user == null) {
            return fail("1", "用户不存在");
        }
        long seen = user.getLongValue("seenSeq");
        String notice = null;
        for (JSONObject answer : Store.table("answers")) {
            JSONObject question = find("questions", answer.getString("questionId"));
            if (answer.getLongValue("seq") > seen && question != null && me.equals(question.getString("pin"))
                    && !me.equals(answer.getString("pin"))) {
                notice = "0";
            }
        }
        if (notice == null) {
            List<JSONObject> talk = new ArrayList<>(Store.table("comments"));
            talk.addAll(Store.table("replies"));
            for (JSONObject item : talk) {
                JSONObject answer = find("answers", item.getString("answerId"));
                if (item.getLongValue("seq") > seen && answer != null && me.equals(answer.getString("pin"))
                        && !me.equals(item.getString("pin"))) {
                    notice = "1";
                }
            }
        }
        if ("1".equals(str(params, "reply"))) {
            long last = seen;
            for (String table : new String[]{"answers", "comments", "replies"}) {
                for (JSONObject item : Store.table(table)) {
                    last = Math.max(last, item.getLongValue("seq"));
                }
            }
            user.put("seenSeq", last);
            notice = null;
        }
        JSONObject answer = ok();
        answer.put("haveUnread", bit(notice != null));
        answer.put("noticeMsg", notice == null ? "" : notice);
        return answer;
    }
}
