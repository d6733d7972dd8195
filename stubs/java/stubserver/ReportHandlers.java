// Part of the server stand-in: handlers of the report screens (reasons, report stored).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import static stubserver.Handlers.blank;
import static stubserver.Handlers.fail;
import static stubserver.Handlers.missing;
import static stubserver.Handlers.notSignedIn;
import static stubserver.Handlers.ok;
import static stubserver.Handlers.str;

/**
 * Reports are stored in the table "reports" ({businessTypeId, businessId, reasonId, content,
 * toContent, userType, productId, pin}).
 */
final class ReportHandlers {

    /**
     * The reasons offered for every kind of content: id and title; "99" asks for a text.
     */
    private static final String[][] REASONS = {
            {"1", "色情低俗"}, {"2", "垃圾广告"}, {"3", "泄露隐私"}, {"4", "抄袭内容"},
            {"5", "人身攻击"}, {"6", "虚假信息"}, {"7", "与商品无关"}, {"99", "其他"}};

    /**
     * The kinds of content that can be reported: "1" answer, "6" question, "7" comment, "8" reply.
     */
    private static final List<String> TYPES = Arrays.asList("1", "6", "7", "8");

    private ReportHandlers() {
    }

    static void register() {
        CommuneServer.register("getContentReportReasons", ReportHandlers::reasons);
        CommuneServer.register("publishContentReport", ReportHandlers::publishReport);
        CommuneServer.register("reportMessageList", ReportHandlers::messageList);
    }

    /**
     * getContentReportReasons: businessTypeIdList (array, or one id) -> reasonMap{type -> [{id, title}]},
     * for the kinds of content that can be reported; comments and replies are not about a product.
     */
    private static JSONObject reasons(JSONObject params) {
        Object types = params.get("businessTypeIdList");
        JSONArray typeIds;
        if (types instanceof JSONArray) {
            typeIds = (JSONArray) types;
        } else if (types instanceof String && ((String) types).trim().startsWith("[")) {
            typeIds = JSON.parseArray((String) types);
        } else {
            typeIds = new JSONArray();
            if (types != null && !blank(String.valueOf(types))) {
                typeIds.add(String.valueOf(types));
            }
        }
        if (typeIds.isEmpty()) {
            return missing("businessTypeIdList");
        }
        JSONObject reasonMap = new JSONObject();
        for (Object typeId : typeIds) {
            String type = String.valueOf(typeId);
            if (!TYPES.contains(type)) {
                continue;
            }
            JSONArray reasons = new JSONArray();
            for (String[] reason : REASONS) {
                if (("7".equals(type) || "8".equals(type)) && "7".equals(reason[0])) {
                    continue;
                }
                JSONObject bean = new JSONObject();
                bean.put("id", reason[0]);
                bean.put("title", reason[1]);
                reasons.add(bean);
            }
            reasonMap.put(String.valueOf(typeId), reasons);
        }
        JSONObject answer = ok();
        answer.put("reasonMap", reasonMap);
        return answer;
    }

    /**
     * publishContentReport: stores the report; one report per user and content.
     */
    private static JSONObject publishReport(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        for (String key : new String[]{"businessTypeId", "businessId", "reasonId"}) {
            if (blank(str(params, key))) {
                return missing(key);
            }
        }
        String reasonId = str(params, "reasonId");
        if ("99".equals(reasonId) && blank(str(params, "content"))) {
            return fail("1", "请填写举报理由");
        }
        for (JSONObject report : Store.table("reports")) {
            if (me.equals(report.getString("pin")) && str(params, "businessId").equals(report.getString("businessId"))
                    && str(params, "businessTypeId").equals(report.getString("businessTypeId"))) {
                return fail("1", "您已举报过该内容");
            }
        }
        JSONObject report = new JSONObject();
        for (String key : new String[]{"businessTypeId", "businessId", "reasonId", "content", "toContent", "userType", "productId"}) {
            report.put(key, str(params, key));
        }
        report.put("pin", me);
        Handlers.insert("reports", report);
        JSONObject answer = ok();
        answer.put("message", "举报成功");
        return answer;
    }

    /**
     * reportMessageList: no params -> reportMessageList, the reason titles.
     */
    private static JSONObject messageList(JSONObject params) {
        JSONArray titles = new JSONArray();
        for (String[] reason : REASONS) {
            if (!"99".equals(reason[0])) {
                titles.add(reason[1]);
            }
        }
        JSONObject answer = ok();
        answer.put("reportMessageList", titles);
        return answer;
    }
}
