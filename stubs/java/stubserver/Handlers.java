// Part of the server stand-in: registers every functionId handler and holds the helpers they share.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * registerAll() registers the handlers of every functionId the module sends and seeds the store
 * once. The helpers below build the common answer frame, page lists and look up records.
 */
public final class Handlers {

    private static boolean registered;

    private Handlers() {
    }

    public static synchronized void registerAll() {
        if (registered) {
            return;
        }
        registered = true;
        synchronized (Store.class) {
            Seed.seed();
        }
        QuestionHandlers.register();
        AnswerHandlers.register();
        CommentHandlers.register();
        ReportHandlers.register();
        CategoryHandlers.register();
        UserHandlers.register();
        TopicHandlers.register();
    }

    /**
     * Empties the store, makes the starting content again and registers every handler again, so
     * that one a test replaced answers as before (for tests that need a fresh state).
     */
    public static void reset() {
        synchronized (Store.class) {
            Store.clear();
            Seed.seed();
            QuestionHandlers.register();
            AnswerHandlers.register();
            CommentHandlers.register();
            ReportHandlers.register();
            CategoryHandlers.register();
            UserHandlers.register();
            TopicHandlers.register();
        }
    }

    // ---- answer frame ----

    /**
     * A business success: code and resultCode "0".
     */
    static JSONObject ok() {
        JSONObject answer = new JSONObject();
        answer.put("code", "0");
        answer.put("resultCode", "0");
        return answer;
    }

    /**
     * A business success with a message (a text, or the message array the category screens read).
     */
    static JSONObject ok(Object message) {
        JSONObject answer = ok();
        answer.put("message", message);
        return answer;
    }

    /**
     * A business failure: code "0" (the request itself went through) and the given resultCode.
     */
    static JSONObject fail(String resultCode, String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", "0");
        answer.put("resultCode", resultCode);
        answer.put("message", message);
        answer.put("resultMsg", message);
        return answer;
    }

    /**
     * A request that lacks a required param: code "1" and resultCode "1".
     */
    static JSONObject missing(String param) {
        JSONObject answer = fail("1", "缺少参数 " + param);
        answer.put("code", "1");
        return answer;
    }

    /**
     * Null when the user may post; else a failure "1" with the message and the user's authInfo.
     */
    static JSONObject authRefusal(String pin, String message) {
        JSONObject authInfo = QuestionHandlers.authInfo(pin);
        if ("0".equals(authInfo.getString("resultCode"))) {
            return null;
        }
        JSONObject answer = fail("1", message);
        answer.put("authInfo", authInfo);
        return answer;
    }

    /**
     * A request that needs a signed-in user but came signed out: code "3"; resultCode "1", the
     * failure code that every listener reading resultCode treats as a failure.
     */
    static JSONObject notSignedIn() {
        JSONObject answer = fail("1", "请先登录");
        answer.put("code", "3");
        return answer;
    }

    // ---- params ----

    static String str(JSONObject params, String key) {
        Object value = params.get(key);
        return value == null ? "" : String.valueOf(value).trim();
    }

    static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    static int num(JSONObject params, String key, int fallback) {
        try {
            String value = str(params, key);
            return value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- paging ----

    /**
     * Page (1-based) of a list, pageSize items long.
     */
    static <T> List<T> page(List<T> all, int page, int pageSize) {
        return slice(all, (Math.max(page, 1) - 1) * Math.max(pageSize, 1), pageSize);
    }

    /**
     * pageSize items of a list from an offset.
     */
    static <T> List<T> slice(List<T> all, int offset, int pageSize) {
        int from = Math.min(Math.max(offset, 0), all.size());
        int to = Math.min(from + Math.max(pageSize, 1), all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    static String hasMore(int size, int offset, int shown) {
        return offset + shown < size ? "1" : "0";
    }

    /**
     * The offset of page (1-based) of pageSize items.
     */
    static int pageStart(int page, int pageSize) {
        return (Math.max(page, 1) - 1) * pageSize;
    }

    // ---- records ----

    static JSONObject find(String table, String id) {
        if (blank(id)) {
            return null;
        }
        for (JSONObject record : Store.table(table)) {
            if (id.equals(record.getString("id"))) {
                return record;
            }
        }
        return null;
    }

    static List<JSONObject> where(String table, String key, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : Store.table(table)) {
            if (value != null && value.equals(record.getString(key))) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * The newest first.
     */
    static List<JSONObject> newestFirst(List<JSONObject> records) {
        List<JSONObject> sorted = new ArrayList<>(records);
        sorted.sort((a, b) -> Long.compare(b.getLongValue("seq"), a.getLongValue("seq")));
        return sorted;
    }

    /**
     * Stores a new record with a fresh id, the creator's pin and the creation time.
     */
    static JSONObject insert(String table, JSONObject record) {
        String id = Store.nextId();
        record.put("id", id);
        record.put("seq", Long.parseLong(id));
        if (!record.containsKey("created")) {
            record.put("created", now());
        }
        Store.table(table).add(record);
        return record;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    static JSONArray set(JSONObject record, String key) {
        JSONArray values = record.getJSONArray(key);
        if (values == null) {
            values = new JSONArray();
            record.put(key, values);
        }
        return values;
    }

    /**
     * Puts pin into or takes it out of the set under key (praisers, followers); the set after.
     */
    static JSONArray toggle(JSONObject record, String key, String pin, boolean on) {
        JSONArray values = set(record, key);
        values.remove(pin);
        if (on) {
            values.add(pin);
        }
        return values;
    }

    /**
     * Whether an answer of the question in table (answers, cateAnswers) is the best one already.
     */
    static boolean hasBest(String table, String questionId) {
        for (JSONObject answer : where(table, "questionId", questionId)) {
            if (answer.getBooleanValue("best")) {
                return true;
            }
        }
        return false;
    }

    static String bit(boolean on) {
        return on ? "1" : "0";
    }

    // ---- users ----

    static JSONObject user(String pin) {
        if (blank(pin)) {
            return null;
        }
        for (JSONObject user : Store.table("users")) {
            if (pin.equals(user.getString("pin")) || pin.equals(user.getString("ugcUserId"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user a request names by ugcUserId, or the signed-in user when it names none.
     */
    static JSONObject userOrSelf(JSONObject params) {
        String id = str(params, "ugcUserId");
        return blank(id) ? user(CommuneServer.currentUser()) : user(id);
    }

    static String nickName(String pin, boolean anonymous) {
        JSONObject user = user(pin);
        if (anonymous || user == null) {
            return "匿名用户";
        }
        return user.getString("nickName");
    }

    static String imgUrl(String pin, boolean anonymous) {
        JSONObject user = user(pin);
        return anonymous || user == null ? "" : user.getString("imgUrl");
    }

    /**
     * The expert badge of an answer by the expert user (pin).
     */
    static JSONObject expertInfo(String pin, JSONObject user, String icon) {
        JSONObject expert = new JSONObject();
        expert.put("expertId", pin);
        expert.put("icon", icon);
        expert.put("descTitle", user.getJSONObject("expert").getString("title"));
        expert.put("descContent", user.getJSONObject("expert").getString("content"));
        return expert;
    }

    static boolean isMe(String pin) {
        String me = CommuneServer.currentUser();
        return me != null && me.equals(pin);
    }
}
