// Part of the server stand-in: handlers of the topic screens (topic list, a topic's page).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Handlers.blank;
import static stubserver.Handlers.find;
import static stubserver.Handlers.num;
import static stubserver.Handlers.ok;
import static stubserver.Handlers.str;
import static stubserver.Handlers.where;

/**
 * Topics in "topics" ({id, name, categoryId} and, for these screens, title, img, intro, state
 * ("0" running), beginTime, endTime, type, shareSwitch, guests[] (pins), productIds[])); their
 * questions are the "cateQuestions" with that topicId (publishTopicQuestion adds them), their
 * answers the "cateAnswers" of each question.
 */
final class TopicHandlers {

    private TopicHandlers() {
    }

    static void register() {
        synchronized (Store.class) {
            seed();
        }
        CommuneServer.register("getTopicList", TopicHandlers::topicList);
        CommuneServer.register("getTopicDetail", TopicHandlers::topicDetail);
    }

    /**
     * Gives the seeded topic 500001 what its page shows, and adds the finished topic 500002
     * without questions.
     */
    private static void seed() {
        JSONObject running = find("topics", "500001");
        if (running != null && !running.containsKey("state")) {
            running.put("title", "#" + running.getString("name") + "#");
            running.put("img", "");
            running.put("intro", "开学在即，聊聊你准备入手的数码好物，达人来解答。");
            running.put("state", "0");
            running.put("beginTime", "2026-08-20");
            running.put("endTime", "2026-09-30");
            running.put("type", "1");
            running.put("shareSwitch", "1");
            JSONArray guests = new JSONArray();
            guests.add("user3");
            running.put("guests", guests);
            JSONArray productIds = new JSONArray();
            productIds.add("100001");
            productIds.add("100002");
            running.put("productIds", productIds);
            if (where("cateQuestions", "topicId", "500001").isEmpty() && find("categories", "1") != null) {
                JSONObject question = topicQuestion("500001", "user2", "开学买什么平板适合上网课？");
                JSONObject answer = new JSONObject();
                answer.put("questionId", question.getString("id"));
                answer.put("content", "上网课看屏幕和续航，10英寸以上、续航8小时以上就够用。");
                answer.put("pin", "user3");
                answer.put("anonymous", false);
                answer.put("wareInfoList", new JSONArray());
                answer.put("praisers", new JSONArray());
                Handlers.insert("cateAnswers", answer);
                topicQuestion("500001", "user1", "宿舍用什么蓝牙耳机好？");
            }
        }
        if (find("topics", "500002") == null) {
            JSONObject finished = new JSONObject();
            finished.put("id", "500002");
            finished.put("name", "春季运动装备");
            finished.put("categoryId", "2");
            finished.put("title", "#春季运动装备#");
            finished.put("img", "");
            finished.put("intro", "春季跑步、骑行装备怎么选。");
            finished.put("state", "1");
            finished.put("beginTime", "2026-03-01");
            finished.put("endTime", "2026-04-30");
            finished.put("type", "1");
            finished.put("shareSwitch", "0");
            Store.table("topics").add(finished);
        }
    }

    private static JSONObject topicQuestion(String topicId, String pin, String content) {
        JSONObject question = new JSONObject();
        question.put("topicId", topicId);
        question.put("categoryId", find("topics", topicId).getString("categoryId"));
        question.put("pin", pin);
        question.put("content", content);
        question.put("anonymous", false);
        question.put("followers", new JSONArray());
        return Handlers.insert("cateQuestions", question);
    }

    /**
     * Where a page starts: offSet when the caller sends one past 0, else by page number.
     */
    private static int start(JSONObject params, int pageSize) {
        int offset = num(params, "offSet", 0);
        if (offset > 0) {
            return offset;
        }
        return (Math.max(num(params, "page", 1), 1) - 1) * pageSize;
    }

    /**
     * getTopicList: page/pageSize/offSet -> topicList (TopicListEntity's Topic fields) in the
     * order stored, and the offSet of the next page.
     */
    private static JSONObject topicList(JSONObject params) {
        int pageSize = Math.max(num(params, "pageSize", 10), 1);
        List<JSONObject> all = Store.table("topics");
        int start = start(params, pageSize);
        List<JSONObject> shown = Handlers.slice(all, start, pageSize);
        JSONArray topicList = new JSONArray();
        for (JSONObject topic : shown) {
            JSONObject item = new JSONObject();
            item.put("topicId", topic.getString("id"));
            item.put("topicState", stateOf(topic));
            item.put("topicName", topic.getString("name"));
            item.put("topicType", str(topic, "type"));
            item.put("topicTitle", titleOf(topic));
            item.put("topicImg", str(topic, "img"));
            item.put("jumpURL", "");
            item.put("jumpType", "");
            item.put("beginTime", str(topic, "beginTime"));
            item.put("endTime", str(topic, "endTime"));
            topicList.add(item);
        }
        JSONObject answer = ok();
        answer.put("topicList", topicList);
        answer.put("offSet", String.valueOf(Math.min(start, all.size()) + shown.size()));
        return answer;
    }

    /**
     * getTopicDetail: topicId/offSet/pageSize -> topic (ActivityDetailTopEntity) and a page of
     * its questions, newest first, each with its answers (ActivityDetailQuestion), and the offSet
     * of the next page. An unknown topic answers resultCode "1" without topic or questions.
     */
    private static JSONObject topicDetail(JSONObject params) {
        String topicId = str(params, "topicId");
        if (blank(topicId)) {
            return Handlers.missing("topicId");
        }
        JSONObject topic = find("topics", topicId);
        if (topic == null) {
            return Handlers.fail("1", "话题不存在");
        }
        int pageSize = Math.max(num(params, "pageSize", 10), 1);
        List<JSONObject> questions = Handlers.newestFirst(where("cateQuestions", "topicId", topicId));
        int start = start(params, pageSize);
        List<JSONObject> shown = Handlers.slice(questions, start, pageSize);
        JSONArray questionList = new JSONArray();
        for (JSONObject question : shown) {
            questionList.add(question(question));
        }
        JSONObject answer = ok();
        answer.put("topic", topic(topic, questions));
        answer.put("questionList", questionList);
        answer.put("offSet", String.valueOf(Math.min(start, questions.size()) + shown.size()));
        answer.put("hasConversation", false);
        return answer;
    }

    private static JSONObject topic(JSONObject topic, List<JSONObject> questions) {
        JSONObject item = new JSONObject();
        String id = topic.getString("id");
        item.put("topicId", id);
        item.put("topicState", stateOf(topic));
        item.put("topicTitle", titleOf(topic));
        item.put("topicName", topic.getString("name"));
        item.put("topicImg", str(topic, "img"));
        item.put("topicIntro", str(topic, "intro"));
        item.put("beginTime", str(topic, "beginTime"));
        item.put("endTime", str(topic, "endTime"));

        JSONArray guestList = new JSONArray();
        JSONArray guests = topic.getJSONArray("guests");
        if (guests != null) {
            for (int i = 0; i < guests.size(); i++) {
                JSONObject user = Handlers.user(guests.getString(i));
                if (user == null) {
                    continue;
                }
                JSONObject guest = new JSONObject();
                guest.put("nickName", user.getString("nickName"));
                guest.put("headImg", user.getString("imgUrl"));
                guest.put("jumpURL", "");
                JSONObject expert = user.getJSONObject("expert");
                guest.put("profession", expert != null ? expert.getString("title") : user.getString("summary"));
                guestList.add(guest);
            }
        }
        item.put("guestList", guestList);
        item.put("masterCountText", guestList.isEmpty() ? "" : guestList.size() + "位大咖");

        Set<String> askers = new HashSet<>();
        for (JSONObject question : questions) {
            askers.add(question.getString("pin"));
        }
        item.put("followNum", askers.size() + "人参与");

        JSONArray productList = new JSONArray();
        JSONArray productIds = topic.getJSONArray("productIds");
        if (productIds != null) {
            for (int i = 0; i < productIds.size(); i++) {
                JSONObject product = find("products", productIds.getString(i));
                if (product == null) {
                    continue;
                }
                JSONObject ware = new JSONObject();
                ware.put("productId", product.getString("id"));
                ware.put("imgURL", product.getString("imgUrl"));
                ware.put("productName", product.getString("fullName"));
                productList.add(ware);
            }
        }
        item.put("productList", productList);

        String shareSwitch = blank(str(topic, "shareSwitch")) ? "0" : str(topic, "shareSwitch");
        item.put("shareTopicSwitch", shareSwitch);
        if ("1".equals(shareSwitch)) {
            JSONObject shareInfo = new JSONObject();
            shareInfo.put("title", titleOf(topic));
            shareInfo.put("strShareContent", str(topic, "intro"));
            shareInfo.put("shareUrl", "http://" + System.getProperty("commune.host", "127.0.0.1") + "/topic?topicId=" + id);
            shareInfo.put("imgUrl", str(topic, "img"));
            item.put("shareInfo", shareInfo);
        }
        return item;
    }

    private static JSONObject question(JSONObject question) {
        JSONObject item = new JSONObject();
        String id = question.getString("id");
        item.put("questionId", id);
        item.put("categoryId", question.getString("categoryId"));
        item.put("content", question.getString("content"));
        List<JSONObject> answers = Handlers.newestFirst(where("cateAnswers", "questionId", id));
        JSONArray answerList = new JSONArray();
        for (JSONObject answer : answers) {
            JSONObject entry = new JSONObject();
            entry.put("content", answer.getString("content"));
            entry.put("created", answer.getString("created"));
            JSONArray wares = answer.getJSONArray("wareInfoList");
            entry.put("wareInfoList", wares != null ? wares : new JSONArray());
            answerList.add(entry);
        }
        item.put("answerList", answerList);
        item.put("answerCountText", answers.size() + "个回答");
        return item;
    }

    private static String stateOf(JSONObject topic) {
        return blank(str(topic, "state")) ? "0" : str(topic, "state");
    }

    private static String titleOf(JSONObject topic) {
        return blank(str(topic, "title")) ? topic.getString("name") : str(topic, "title");
    }
}
