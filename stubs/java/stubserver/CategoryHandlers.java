// Part of the server stand-in: handlers of the category and topic screens (lists, detail, publish, experts, product picker).
package stubserver;

import com.alibaba.fastjson.JSON;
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
import static stubserver.Handlers.num;
import static stubserver.Handlers.ok;
import static stubserver.Handlers.str;
import static stubserver.Handlers.where;

/**
 * Categories in "categories" ({id, name, notice}), topics in "topics" ({id, name}), their
 * questions in "cateQuestions" ({id, categoryId, topicId, content, pin, anonymous, followers[]})
 * and answers in "cateAnswers" ({id, questionId, content, pin, anonymous, wareInfoList[],
 * praisers[], best}). Experts are users with an "expert" record.
 */
final class CategoryHandlers {

    private CategoryHandlers() {
    }

    static void register() {
        CommuneServer.register("getCategoryRecommendList", CategoryHandlers::categories);
        CommuneServer.register("getCategoryQuestionList", CategoryHandlers::questionList);
        CommuneServer.register("getCategoryQuestionDetail", CategoryHandlers::questionDetail);
        CommuneServer.register("canAnswerCategoryQuestion", CategoryHandlers::canAnswer);
        CommuneServer.register("setCategoryQuestionBestAnswer", CategoryHandlers::setBestAnswer);
        CommuneServer.register("followCategoryQuestion", CategoryHandlers::follow);
        CommuneServer.register("doAnswerAction", CategoryHandlers::answerAction);
        CommuneServer.register("getExpertDetail", CategoryHandlers::expertDetail);
        CommuneServer.register("publishCategoryQuestion", params -> publishQuestion(params, "categoryId"));
        CommuneServer.register("publishTopicQuestion", params -> publishQuestion(params, "topicId"));
        CommuneServer.register("publishCategoryAnswer", CategoryHandlers::publishAnswer);
        CommuneServer.register("getSpecialistAwaitAnswerQuestionList", CategoryHandlers::awaitAnswerList);
        CommuneServer.register("addWareList4Answer", CategoryHandlers::wareList);
    }

    // ---- shapes ----

    static List<JSONObject> answersOf(String questionId) {
        List<JSONObject> answers = Handlers.newestFirst(where("cateAnswers", "questionId", questionId));
        answers.sort((a, b) -> Boolean.compare(b.getBooleanValue("best"), a.getBooleanValue("best")));
        return answers;
    }

    /**
     * The start of a page: offSet when the caller sends one past 0, else by page number.
     */
    static int start(JSONObject params, int pageSize) {
        int offSet = num(params, "offSet", 0);
        return offSet > 0 ? offSet : Handlers.pageStart(num(params, "page", 1), pageSize);
    }

    static JSONArray wares(JSONObject answer) {
        JSONArray wares = new JSONArray();
        JSONArray stored = answer.getJSONArray("wareInfoList");
        if (stored != null) {
            for (Object item : stored) {
                JSONObject ware = (JSONObject) item;
                JSONObject info = new JSONObject();
                info.put("wareId", ware.getString("wareId"));
                info.put("wareName", ware.getString("wareName"));
                info.put("wareURL", ware.getString("wareURL"));
                wares.add(info);
            }
        }
        return wares;
    }

    static JSONObject label(String categoryId) {
        JSONObject category = find("categories", categoryId);
        JSONObject label = new JSONObject();
        label.put("categoryId", categoryId);
        label.put("categoryName", category == null ? "" : category.getString("name"));
        return label;
    }

    /**
     * A category question as a list row (CategoryQuestion).
     */
    static JSONObject toListQuestion(JSONObject question) {
        List<JSONObject> answers = answersOf(question.getString("id"));
        boolean answered = false;
        for (JSONObject answer : answers) {
            answered |= isMe(answer.getString("pin"));
        }
        JSONArray answerList = new JSONArray();
        for (int i = 0; i < answers.size() && i < 2; i++) {
            JSONObject answer = new JSONObject();
            answer.put("content", answers.get(i).getString("content"));
            answer.put("created", answers.get(i).getString("created"));
            answer.put("wareInfoList", wares(answers.get(i)));
            answerList.add(answer);
        }
        JSONObject row = new JSONObject();
        row.put("questionId", question.getString("id"));
        row.put("categoryId", question.getString("categoryId"));
        row.put("content", question.getString("content"));
        row.put("answerCountText", answers.size() + "个回答");
        row.put("answerCount", String.valueOf(answers.size()));
        row.put("isAnswered", bit(answered));
        row.put("answerList", answerList);
        return row;
    }

    static JSONObject toDetailAnswer(JSONObject answer, JSONObject question) {
        String pin = answer.getString("pin");
        boolean anonymous = answer.getBooleanValue("anonymous");
        JSONArray praisers = Handlers.set(answer, "praisers");
        boolean bestTaken = Handlers.hasBest("cateAnswers", question.getString("id"));
        JSONObject user = Handlers.user(pin);
        JSONObject entity = new JSONObject();
        entity.put("answerId", answer.getString("id"));
        entity.put("nickName", Handlers.nickName(pin, anonymous));
        entity.put("imgUrl", Handlers.imgUrl(pin, anonymous));
        entity.put("content", answer.getString("content"));
        entity.put("created", answer.getString("created"));
        entity.put("optType", bit(isMe(question.getString("pin")) && !isMe(pin) && !bestTaken));
        entity.put("isBestAnswer", bit(answer.getBooleanValue("best")));
        boolean expert = !anonymous && user != null && user.containsKey("expert");
        entity.put("identityIcon", expert ? "1" : "0");
        if (expert) {
            entity.put("expertInfo", Handlers.expertInfo(pin, user, ""));
        }
        JSONObject useful = new JSONObject();
        useful.put("usefulDegrade", "1");
        useful.put("count", String.valueOf(praisers.size()));
        useful.put("praise", praisers.contains(CommuneServer.currentUser()) ? "yes" : "no");
        entity.put("usefulInfo", useful);
        entity.put("wareInfoList", wares(answer));
        return entity;
    }

    /**
     * The message array the category publish screens read: entries with opResultText (and
     * textPlaceHolder1..3 on success).
     */
    static JSONArray messages(String text, boolean withPlaceHolders) {
        JSONArray messages = new JSONArray();
        if (withPlaceHolders) {
            String[] holders = {"审核通过后展示", "有新回答时会通知你", "可在我的问答中查看"};
            for (int i = 0; i < holders.length; i++) {
                JSONObject entry = new JSONObject();
                entry.put("textPlaceHolder" + (i + 1), holders[i]);
                messages.add(entry);
            }
        }
        JSONObject entry = new JSONObject();
        entry.put("opResultText", text);
        messages.add(entry);
        return messages;
    }

    /**
     * A failure "1" whose message is the array of the category publish screens with the text.
     */
    static JSONObject failMessages(String text) {
        JSONObject answer = fail("1", "");
        answer.put("message", messages(text, false));
        return answer;
    }

    // ---- handlers ----

    /**
     * getCategoryRecommendList: no params -> categoryList[{categoryId, categoryName}].
     */
    private static JSONObject categories(JSONObject params) {
        JSONArray list = new JSONArray();
        for (JSONObject category : Store.table("categories")) {
            list.add(label(category.getString("id")));
        }
        JSONObject answer = ok();
        answer.put("categoryList", list);
        answer.put("categoryIdType", "1");
        return answer;
    }

    /**
     * getCategoryQuestionList: page/pageSize/offSet/cidType/categoryId -> one page of the
     * category's questions, the newest first; no categoryId lists every category.
     */
    private static JSONObject questionList(JSONObject params) {
        String categoryId = str(params, "categoryId");
        JSONObject category = find("categories", categoryId);
        if (!blank(categoryId) && category == null) {
            return fail("1", "分类不存在");
        }
        List<JSONObject> questions = new ArrayList<>();
        for (JSONObject question : Handlers.newestFirst(Store.table("cateQuestions"))) {
            if (blank(categoryId) || categoryId.equals(question.getString("categoryId"))) {
                questions.add(question);
            }
        }
        int pageSize = num(params, "pageSize", 10);
        int start = start(params, pageSize);
        List<JSONObject> shown = Handlers.slice(questions, start, pageSize);
        JSONArray questionList = new JSONArray();
        for (JSONObject question : shown) {
            questionList.add(toListQuestion(question));
        }
        JSONObject answer = ok();
        answer.put("categoryId", categoryId);
        answer.put("categoryName", category == null ? "" : category.getString("name"));
        answer.put("questionList", questionList);
        answer.put("offSet", String.valueOf(start + shown.size()));
        answer.put("hasMore", Handlers.hasMore(questions.size(), start, shown.size()));
        if (category != null && !blank(category.getString("notice"))) {
            JSONObject notice = new JSONObject();
            notice.put("categoryId", categoryId);
            notice.put("text", category.getString("notice"));
            notice.put("timeStamp", category.getString("created"));
            answer.put("noticeInfo", notice);
        }
        answer.put("shareSwitch", category == null ? "0" : "1");
        if (category != null) {
            answer.put("shareInfo", QuestionHandlers.shareInfo(category.getString("name"), QuestionHandlers.shareUrl("category/" + categoryId)));
        }
        return answer;
    }

    /**
     * getCategoryQuestionDetail: questionId/pageSize/offSet -> the question with one page of answers.
     */
    private static JSONObject questionDetail(JSONObject params) {
        String questionId = str(params, "questionId");
        if (blank(questionId)) {
            return missing("questionId");
        }
        JSONObject question = find("cateQuestions", questionId);
        if (question == null) {
            JSONObject answer = fail("1", "问题不存在");
            answer.put("question", new JSONObject());
            return answer;
        }
        List<JSONObject> answers = answersOf(questionId);
        int pageSize = num(params, "pageSize", 10);
        int start = start(params, pageSize);
        List<JSONObject> shown = Handlers.slice(answers, start, pageSize);
        JSONArray answerList = new JSONArray();
        for (JSONObject item : shown) {
            answerList.add(toDetailAnswer(item, question));
        }
        String pin = question.getString("pin");
        boolean anonymous = question.getBooleanValue("anonymous");
        JSONArray followers = Handlers.set(question, "followers");
        JSONObject entity = new JSONObject();
        entity.put("questionId", questionId);
        entity.put("content", question.getString("content"));
        entity.put("created", question.getString("created"));
        entity.put("nickName", Handlers.nickName(pin, anonymous));
        entity.put("imgURL", Handlers.imgUrl(pin, anonymous));
        entity.put("follow", bit(followers.contains(CommuneServer.currentUser())));
        entity.put("showFollowBtn", "1");
        entity.put("buttonActive", "1");
        entity.put("answerCount", String.valueOf(answers.size()));
        JSONArray labels = new JSONArray();
        if (!blank(question.getString("categoryId"))) {
            labels.add(label(question.getString("categoryId")));
        }
        entity.put("categoryLabelList", labels);
        entity.put("answerList", answerList);
        JSONObject answer = ok();
        answer.put("question", entity);
        answer.put("offSet", String.valueOf(start + shown.size()));
        answer.put("addWareListSwitch", "1");
        answer.put("shareSwitch", "1");
        answer.put("shareInfo", QuestionHandlers.shareInfo(question.getString("content"), QuestionHandlers.shareUrl("cateQuestion/" + questionId)));
        return answer;
    }

    /**
     * canAnswerCategoryQuestion: questionId -> "0" may answer, "1" gone, "2" own question,
     * "3" answered already.
     */
    private static JSONObject canAnswer(JSONObject params) {
        String questionId = str(params, "questionId");
        if (blank(questionId)) {
            return missing("questionId");
        }
        String me = CommuneServer.currentUser();
        if (me == null) {
            return fail("2", "请先登录");
        }
        JSONObject question = find("cateQuestions", questionId);
        if (question == null) {
            return fail("1", "问题已关闭");
        }
        if (me.equals(question.getString("pin"))) {
            return fail("2", "不能回答自己的问题");
        }
        for (JSONObject answer : where("cateAnswers", "questionId", questionId)) {
            if (me.equals(answer.getString("pin"))) {
                return fail("3", "您已回答过该问题");
            }
        }
        return ok();
    }

    /**
     * setCategoryQuestionBestAnswer: questionId/answerId -> setBestStatus "1" set, "0" refused.
     */
    private static JSONObject setBestAnswer(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String questionId = str(params, "questionId");
        String answerId = str(params, "answerId");
        if (blank(questionId) || blank(answerId)) {
            return missing(blank(questionId) ? "questionId" : "answerId");
        }
        JSONObject question = find("cateQuestions", questionId);
        JSONObject stored = find("cateAnswers", answerId);
        JSONObject answer = ok();
        String refusal = null;
        if (question == null || stored == null || !questionId.equals(stored.getString("questionId"))) {
            refusal = "回答不存在";
        } else if (!me.equals(question.getString("pin")) || me.equals(stored.getString("pin"))) {
            refusal = "只有提问者可以设置最佳答案";
        } else if (Handlers.hasBest("cateAnswers", questionId)) {
            refusal = "已设置过最佳答案";
        }
        if (refusal == null) {
            stored.put("best", true);
        }
        answer.put("setBestStatus", bit(refusal == null));
        answer.put("message", refusal == null ? "设置成功" : refusal);
        return answer;
    }

    /**
     * followCategoryQuestion: questionId/opType ("F" follow, "UF" unfollow).
     */
    private static JSONObject follow(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String questionId = str(params, "questionId");
        if (blank(questionId)) {
            return missing("questionId");
        }
        JSONObject question = find("cateQuestions", questionId);
        if (question == null) {
            return fail("1", "问题不存在");
        }
        boolean follow = "F".equalsIgnoreCase(str(params, "opType"));
        Handlers.toggle(question, "followers", me, follow);
        return ok(follow ? "关注成功" : "已取消关注");
    }

    /**
     * doAnswerAction: answerId/opType ("00" mark useful, "01" take it back) -> resultCode "0",
     * count the useful marks now.
     */
    private static JSONObject answerAction(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String answerId = str(params, "answerId");
        String opType = str(params, "opType");
        if (blank(answerId)) {
            return missing("answerId");
        }
        if (!"00".equals(opType) && !"01".equals(opType)) {
            return missing("opType");
        }
        JSONObject stored = find("cateAnswers", answerId);
        if (stored == null) {
            JSONObject answer = fail("2", "回答不存在");
            answer.put("resultMessage", "回答不存在");
            return answer;
        }
        JSONArray praisers = Handlers.toggle(stored, "praisers", me, "00".equals(opType));
        JSONObject answer = ok();
        answer.put("opType", opType);
        answer.put("resultMessage", "");
        answer.put("count", String.valueOf(praisers.size()));
        return answer;
    }

    /**
     * getExpertDetail: expertId -> detail{showDetail, title, content, cancelBtnText}.
     */
    private static JSONObject expertDetail(JSONObject params) {
        String expertId = str(params, "expertId");
        if (blank(expertId)) {
            return missing("expertId");
        }
        JSONObject user = Handlers.user(expertId);
        if (user == null || !user.containsKey("expert")) {
            return fail("1", "专家不存在");
        }
        JSONObject detail = new JSONObject();
        detail.put("showDetail", "1");
        detail.put("title", user.getJSONObject("expert").getString("title"));
        detail.put("content", user.getJSONObject("expert").getString("content"));
        detail.put("cancelBtnText", "知道了");
        JSONObject answer = ok();
        answer.put("detail", detail);
        return answer;
    }

    /**
     * publishCategoryQuestion (categoryId) / publishTopicQuestion (topicId): content/anonymous.
     */
    private static JSONObject publishQuestion(JSONObject params, String ownerKey) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        String ownerId = str(params, ownerKey);
        String content = str(params, "content");
        if (blank(ownerId)) {
            return missing(ownerKey);
        }
        if (blank(content)) {
            return missing("content");
        }
        if (find("categoryId".equals(ownerKey) ? "categories" : "topics", ownerId) == null) {
            return failMessages("分类不存在");
        }
        JSONObject refused = Handlers.authRefusal(me, "");
        if (refused != null) {
            refused.put("message", messages("暂时无法提问", false));
            return refused;
        }
        if (content.length() < 5 || content.length() > 100) {
            return failMessages("问题字数需在5-100字之间");
        }
        JSONObject question = new JSONObject();
        question.put(ownerKey, ownerId);
        if ("topicId".equals(ownerKey)) {
            question.put("categoryId", find("topics", ownerId).getString("categoryId"));
        }
        question.put("content", content);
        question.put("pin", me);
        question.put("anonymous", "1".equals(str(params, "anonymous")));
        question.put("followers", new JSONArray());
        Handlers.insert("cateQuestions", question);
        JSONObject answer = ok(messages("提问成功", true));
        answer.put("questionId", question.getString("id"));
        return answer;
    }

    /**
     * publishCategoryAnswer: questionId/content/anonymous/wareInfoList -> resultCode "0" and stored.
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
        JSONObject refused = canAnswer(params);
        if (!"0".equals(refused.getString("resultCode"))) {
            refused.put("message", messages(refused.getString("resultMsg"), false));
            return refused;
        }
        if (content.length() > 500) {
            return failMessages("回答字数不能超过500字");
        }
        Object wares = params.get("wareInfoList");
        JSONArray wareInfoList = wares instanceof JSONArray ? (JSONArray) wares
                : wares instanceof String && ((String) wares).trim().startsWith("[") ? JSON.parseArray((String) wares)
                : new JSONArray();
        JSONObject stored = new JSONObject();
        stored.put("questionId", questionId);
        stored.put("content", content);
        stored.put("pin", me);
        stored.put("anonymous", "1".equals(str(params, "anonymous")));
        stored.put("wareInfoList", wareInfoList);
        stored.put("praisers", new JSONArray());
        Handlers.insert("cateAnswers", stored);
        return ok(messages("回答成功", false));
    }

    /**
     * getSpecialistAwaitAnswerQuestionList: page/pageSize/offSet -> the category questions that
     * no expert and not the signed-in user has answered yet, those without answers first.
     */
    private static JSONObject awaitAnswerList(JSONObject params) {
        String me = CommuneServer.currentUser();
        List<JSONObject> waiting = new ArrayList<>();
        for (JSONObject question : Handlers.newestFirst(Store.table("cateQuestions"))) {
            boolean answered = false;
            for (JSONObject answer : where("cateAnswers", "questionId", question.getString("id"))) {
                JSONObject author = Handlers.user(answer.getString("pin"));
                answered |= answer.getString("pin").equals(me) || (author != null && author.getJSONObject("expert") != null);
            }
            if (!answered && !question.getString("pin").equals(me)) {
                waiting.add(question);
            }
        }
        waiting.sort((a, b) -> Integer.compare(where("cateAnswers", "questionId", a.getString("id")).size(),
                where("cateAnswers", "questionId", b.getString("id")).size()));
        int pageSize = num(params, "pageSize", 10);
        int start = start(params, pageSize);
        List<JSONObject> shown = Handlers.slice(waiting, start, pageSize);
        JSONArray questionList = new JSONArray();
        for (JSONObject question : shown) {
            JSONObject row = toListQuestion(question);
            questionList.add(row);
        }
        JSONObject answer = ok();
        answer.put("questionList", questionList);
        answer.put("offSet", String.valueOf(start + shown.size()));
        answer.put("hasMore", Handlers.hasMore(waiting.size(), start, shown.size()));
        return answer;
    }

    /**
     * addWareList4Answer: keyWord/page/pageSize -> wareList, the products whose name holds the key word.
     */
    private static JSONObject wareList(JSONObject params) {
        String keyWord = str(params, "keyWord");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : Store.table("products")) {
            if (blank(keyWord) || product.getString("fullName").toLowerCase().contains(keyWord.toLowerCase())) {
                found.add(product);
            }
        }
        int page = num(params, "page", 1);
        int pageSize = num(params, "pageSize", 10);
        JSONArray wareList = new JSONArray();
        for (JSONObject product : Handlers.page(found, page, pageSize)) {
            JSONObject ware = new JSONObject();
            ware.put("wareId", product.getString("id"));
            ware.put("wareName", product.getString("fullName"));
            ware.put("imgURL", product.getString("imgUrl"));
            ware.put("warePrice", product.getString("price"));
            ware.put("commentCount", String.valueOf(QuestionHandlers.visibleQuestions(product.getString("id")).size()));
            ware.put("favorableRate", "");
            wareList.add(ware);
        }
        JSONObject answer = ok();
        answer.put("wareList", wareList);
        return answer;
    }
}
