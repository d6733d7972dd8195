// Part of the server stand-in: the small starting content made once at start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Users user1..user4 (pins = ugcUserIds; user4 has no phone bound), products 100001..100003,
 * questions with answers, comments and a cluster (900001) on 100001, categories 1 and 2 with
 * questions, topic 500001 (TopicHandlers fills in the rest of the topics). Record ids come
 * from Store.nextId() in the order made here.
 */
final class Seed {

    private Seed() {
    }

    static void seed() {
        if (!Store.table("users").isEmpty()) {
            return;
        }
        user("user1", "小明", "0", "喜欢研究数码产品", 100, "0");
        user("user2", "小红", "1", "爱跑步的上班族", 50, "0");
        JSONObject expert = user("user3", "老王", "0", "十年手机维修经验", 20, "0");
        JSONObject expertInfo = new JSONObject();
        expertInfo.put("title", "数码达人");
        expertInfo.put("content", "专注手机评测十年");
        expert.put("expert", expertInfo);
        user("user4", "新用户", "2", "", 0, "1");
        follow("user1", "user2");
        follow("user2", "user1");
        follow("user2", "user3");

        product("100001", "示例手机 X1 全网通 8GB+128GB", "1999");
        product("100002", "示例蓝牙耳机 B2 主动降噪", "399");
        product("100003", "示例智能手表 W3", "899");

        JSONObject q1 = question("100001", "user2", "这款手机电池续航怎么样？", null);
        Handlers.set(q1, "followers").add("user1");
        JSONObject a1 = answer(q1, "user1", "重度使用一天一充，轻度能用两天。", false);
        Handlers.set(a1, "praisers").add("user2");
        Handlers.set(a1, "praisers").add("user3");
        answer(q1, "user3", "续航不错，待机很省电。", false);
        answer(q1, "user3", "电池容量4500mAh，支持快充。", true);
        JSONObject c1 = comment(a1, "user2", "谢谢，很有帮助！");
        reply(c1, "user1", "不客气");
        JSONObject q2 = question("100001", "user3", "支持无线充电吗？", "900001");
        answer(q2, "user2", "支持，15W无线充电。", false);
        question("100001", "user1", "无线充电功率多少？", "900001");
        question("100001", "user1", "拍照效果如何？", null);
        JSONObject q5 = question("100002", "user1", "耳机降噪效果好吗？", null);
        answer(q5, "user2", "地铁里基本听不到噪音。", false);

        JSONObject category = category("1", "手机数码", "欢迎来到手机数码问答，提问请描述清楚需求");
        category("2", "运动健康", "");
        JSONObject topic = new JSONObject();
        topic.put("id", "500001");
        topic.put("name", "开学季好物推荐");
        topic.put("categoryId", "1");
        Store.table("topics").add(topic);
        JSONObject cq1 = cateQuestion(category.getString("id"), "user2", "预算两千买什么手机好？");
        JSONObject ca1 = new JSONObject();
        ca1.put("questionId", cq1.getString("id"));
        ca1.put("content", "推荐这款，性价比高，续航好。");
        ca1.put("pin", "user3");
        ca1.put("anonymous", false);
        JSONArray wares = new JSONArray();
        JSONObject ware = new JSONObject();
        ware.put("index", "0");
        ware.put("wareId", "100001");
        ware.put("wareName", "示例手机 X1 全网通 8GB+128GB");
        ware.put("wareURL", "");
        wares.add(ware);
        ca1.put("wareInfoList", wares);
        ca1.put("praisers", new JSONArray());
        Handlers.insert("cateAnswers", ca1);
        cateQuestion("2", "user1", "跑步用什么耳机不容易掉？");
        JSONObject announcement = new JSONObject();
        announcement.put("title", "问答社区公约已更新");
        announcement.put("linkUrl", "https://commune.invalid/announcement");
        Store.table("announcements").add(announcement);
    }

    private static JSONObject user(String pin, String nickName, String gender, String summary, int beans, String auth) {
        JSONObject user = new JSONObject();
        user.put("pin", pin);
        user.put("ugcUserId", pin);
        user.put("nickName", nickName);
        user.put("imgUrl", "");
        user.put("gender", gender);
        user.put("summary", summary);
        user.put("showDynamic", "1");
        user.put("backgroundImageUrl", "");
        user.put("beans", beans);
        user.put("auth", auth);
        user.put("following", new JSONArray());
        user.put("seenSeq", 0L);
        user.put("created", "2026-01-01");
        Store.table("users").add(user);
        return user;
    }

    private static void follow(String from, String to) {
        Handlers.set(Handlers.user(from), "following").add(to);
    }

    private static void product(String id, String fullName, String price) {
        JSONObject product = new JSONObject();
        product.put("id", id);
        product.put("fullName", fullName);
        product.put("imgUrl", "");
        product.put("price", price);
        Store.table("products").add(product);
    }

    private static JSONObject question(String productId, String pin, String content, String clusterId) {
        JSONObject question = new JSONObject();
        question.put("productId", productId);
        question.put("pin", pin);
        question.put("content", content);
        question.put("anonymous", false);
        question.put("status", "1");
        question.put("clusterId", clusterId);
        question.put("followers", new JSONArray());
        return Handlers.insert("questions", question);
    }

    private static JSONObject answer(JSONObject question, String pin, String content, boolean seller) {
        JSONObject answer = new JSONObject();
        answer.put("questionId", question.getString("id"));
        answer.put("pin", pin);
        answer.put("content", content);
        answer.put("anonymous", false);
        answer.put("seller", seller);
        answer.put("praisers", new JSONArray());
        return Handlers.insert("answers", answer);
    }

    private static JSONObject comment(JSONObject answer, String pin, String content) {
        JSONObject comment = new JSONObject();
        comment.put("questionId", answer.getString("questionId"));
        comment.put("answerId", answer.getString("id"));
        comment.put("pin", pin);
        comment.put("content", content);
        comment.put("anonymous", false);
        return Handlers.insert("comments", comment);
    }

    private static void reply(JSONObject comment, String pin, String content) {
        JSONObject reply = new JSONObject();
        reply.put("questionId", comment.getString("questionId"));
        reply.put("answerId", comment.getString("answerId"));
        reply.put("commentId", comment.getString("id"));
        reply.put("destReplyId", "");
        reply.put("pin", pin);
        reply.put("content", content);
        reply.put("anonymous", false);
        Handlers.insert("replies", reply);
    }

    private static JSONObject category(String id, String name, String notice) {
        JSONObject category = new JSONObject();
        category.put("id", id);
        category.put("name", name);
        category.put("notice", notice);
        category.put("created", "1767225600000");
        Store.table("categories").add(category);
        return category;
    }

    private static JSONObject cateQuestion(String categoryId, String pin, String content) {
        JSONObject question = new JSONObject();
        question.put("categoryId", categoryId);
        question.put("pin", pin);
        question.put("content", content);
        question.put("anonymous", false);
        question.put("followers", new JSONArray());
        return Handlers.insert("cateQuestions", question);
    }
}
