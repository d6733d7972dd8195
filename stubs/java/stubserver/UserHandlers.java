// Part of the server stand-in: handlers of the user screens (personal center, my Q&A, home page, profile, friends, invites).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Handlers.bit;
import static stubserver.Handlers.blank;
import static stubserver.Handlers.fail;
import static stubserver.Handlers.find;
import static stubserver.Handlers.missing;
import static stubserver.Handlers.notSignedIn;
import static stubserver.Handlers.num;
import static stubserver.Handlers.ok;
import static stubserver.Handlers.str;
import static stubserver.Handlers.where;

/**
 * Users are stored in "users" ({pin, ugcUserId, nickName, imgUrl, gender, summary, showDynamic,
 * backgroundImageUrl, beans, auth, created, following[]}); invitations in "invites"
 * ({questionId, from, to}); uploaded images in "images" ({pin, data}).
 */
final class UserHandlers {

    private static final String[][] TABS = {{"1", "全部"}, {"2", "提问"}, {"3", "回答"}, {"5", "赞过"}};

    private UserHandlers() {
    }

    static void register() {
        CommuneServer.register("getMyjdContentCount", UserHandlers::contentCount);
        CommuneServer.register("canAnswerQualified", UserHandlers::canAnswerQualified);
        CommuneServer.register("getMyQuestionList", params -> myList(params, 1));
        CommuneServer.register("getMyFollowList", params -> myList(params, 3));
        CommuneServer.register("getMyLikeList", params -> myList(params, 4));
        CommuneServer.register("getMyAnswerList", UserHandlers::answerList);
        CommuneServer.register("getMyCommunityAnswerList", UserHandlers::communityToAnswerList);
        CommuneServer.register("getUgcInviteList", UserHandlers::inviteList);
        CommuneServer.register("ugcInviteAnswer", params -> invite(params, false));
        CommuneServer.register("ugcFollowAndInvite", params -> invite(params, true));
        CommuneServer.register("ugcUserInfo", UserHandlers::userInfo);
        CommuneServer.register("getUgcUserInfoAll", UserHandlers::userInfoAll);
        CommuneServer.register("ugcModifyUserInfo", UserHandlers::modifyUserInfo);
        CommuneServer.register("getUgcContentTabs", UserHandlers::contentTabs);
        CommuneServer.register("getUgcContentList", UserHandlers::contentList);
        CommuneServer.register("ugcEyeStatusChange", UserHandlers::eyeStatus);
        CommuneServer.register("ugcDeleteAnswer", UserHandlers::deleteAnswer);
        CommuneServer.register("ugcUnLike", UserHandlers::unLike);
        CommuneServer.register("ugcFollow", params -> follow(params, true));
        CommuneServer.register("ugcUnFollow", params -> follow(params, false));
        CommuneServer.register("ugcFansList", params -> friendList(params, "fansList"));
        CommuneServer.register("ugcFollowList", params -> friendList(params, "followList"));
        CommuneServer.register("ugcRecommendation", UserHandlers::recommendation);
        CommuneServer.register("ugcMyJDFriends", UserHandlers::myFriends);
        CommuneServer.register("searchUgcUser", UserHandlers::searchUser);
        CommuneServer.register("getUgcDefaultBackground", UserHandlers::defaultBackground);
    }

    // ---- shapes ----

    /**
     * The frame of the user services: code "0", myself, result{resultCode, resultMsg}.
     */
    static JSONObject ugc(String resultCode, String resultMsg, boolean myself) {
        JSONObject result = new JSONObject();
        result.put("resultCode", resultCode);
        result.put("resultMsg", resultMsg);
        JSONObject answer = ok();
        answer.put("resultCode", resultCode);
        answer.put("myself", myself ? "true" : "false");
        answer.put("result", result);
        return answer;
    }

    /**
     * A user service request that needs a signed-in user but came signed out.
     */
    static JSONObject ugcSignIn() {
        return ugc("3", "请先登录", false);
    }

    /**
     * A user service request that lacks a required param.
     */
    static JSONObject ugcMissing(String param) {
        return ugc("1", "缺少参数 " + param, false);
    }

    static JSONArray following(JSONObject user) {
        return Handlers.set(user, "following");
    }

    static List<JSONObject> fansOf(String pin) {
        List<JSONObject> fans = new ArrayList<>();
        for (JSONObject user : Store.table("users")) {
            if (following(user).contains(pin)) {
                fans.add(user);
            }
        }
        return fans;
    }

    /**
     * "0" none, "1" the sender follows the user, "2" the user follows the sender, "3" both.
     */
    static String state(String pin) {
        JSONObject me = Handlers.user(CommuneServer.currentUser());
        JSONObject other = Handlers.user(pin);
        if (me == null || other == null) {
            return "0";
        }
        boolean iFollow = following(me).contains(other.getString("pin"));
        boolean followsMe = following(other).contains(me.getString("pin"));
        return iFollow && followsMe ? "3" : iFollow ? "1" : followsMe ? "2" : "0";
    }

    /**
     * Likes the user's content got: useful marks on answers and category answers.
     */
    static int praised(String pin) {
        int count = 0;
        for (String table : new String[]{"answers", "cateAnswers"}) {
            for (JSONObject answer : where(table, "pin", pin)) {
                count += Handlers.set(answer, "praisers").size();
            }
        }
        return count;
    }

    static JSONObject productInfo(String productId) {
        JSONObject product = QuestionHandlers.product(productId);
        product.remove("questionCount");
        return product;
    }

    static List<JSONObject> liveQuestions() {
        List<JSONObject> questions = new ArrayList<>();
        for (JSONObject question : Handlers.newestFirst(Store.table("questions"))) {
            if (!"-1".equals(question.getString("status"))) {
                questions.add(question);
            }
        }
        return questions;
    }

    static List<JSONObject> likedAnswers(String pin) {
        List<JSONObject> liked = new ArrayList<>();
        for (JSONObject answer : Handlers.newestFirst(Store.table("answers"))) {
            if (Handlers.set(answer, "praisers").contains(pin)) {
                liked.add(answer);
            }
        }
        return liked;
    }

    static JSONObject friend(JSONObject user) {
        String pin = user.getString("pin");
        JSONObject info = new JSONObject();
        info.put("ugcUserId", user.getString("ugcUserId"));
        info.put("userImageUrl", user.getString("imgUrl"));
        info.put("nickName", user.getString("nickName"));
        info.put("fabulousNumber", String.valueOf(praised(pin)));
        info.put("fansNumber", String.valueOf(fansOf(pin).size()));
        info.put("state", state(pin));
        info.put("myself", Handlers.isMe(pin) ? "true" : "false");
        return info;
    }

    // ---- personal center and my Q&A ----

    /**
     * getMyjdContentCount: the signed-in user's counts, user info and (showBanner "1") banners
     * of questions waiting for an answer.
     */
    private static JSONObject contentCount(JSONObject params) {
        String me = CommuneServer.currentUser();
        JSONObject user = Handlers.user(me);
        if (user == null) {
            return notSignedIn();
        }
        JSONObject answer = ok();
        JSONObject userInfo = new JSONObject();
        userInfo.put("ugcUserId", user.getString("ugcUserId"));
        userInfo.put("nickName", user.getString("nickName"));
        userInfo.put("imgUrl", user.getString("imgUrl"));
        answer.put("userInfo", userInfo);
        int follows = 0;
        for (JSONObject question : liveQuestions()) {
            if (Handlers.set(question, "followers").contains(me)) {
                follows++;
            }
        }
        int questions = 0;
        for (JSONObject question : where("questions", "pin", me)) {
            questions += "-1".equals(question.getString("status")) ? 0 : 1;
        }
        answer.put("questionCount", String.valueOf(questions));
        answer.put("answerCount", String.valueOf(where("answers", "pin", me).size()));
        answer.put("followCount", String.valueOf(follows));
        answer.put("likeCount", String.valueOf(likedAnswers(me).size()));
        JSONArray banners = new JSONArray();
        if ("1".equals(str(params, "showBanner"))) {
            for (JSONObject question : liveQuestions()) {
                if (!me.equals(question.getString("pin")) && "0".equals(QuestionHandlers.canAnswerCode(question))
                        && banners.size() < 3) {
                    JSONObject banner = new JSONObject();
                    banner.put("questionId", question.getString("id"));
                    banner.put("questionTitle", question.getString("content"));
                    banner.put("labelName", "待回答");
                    banners.add(banner);
                }
            }
        }
        answer.put("bannerList", banners);
        return answer;
    }

    /**
     * canAnswerQualified: questionId -> "0" may answer, "13" answered already.
     */
    private static JSONObject canAnswerQualified(JSONObject params) {
        String questionId = str(params, "questionId");
        if (blank(questionId)) {
            return missing("questionId");
        }
        if (CommuneServer.currentUser() == null) {
            return notSignedIn();
        }
        JSONObject question = find("cateQuestions", questionId);
        String me = CommuneServer.currentUser();
        if (question != null) {
            for (JSONObject answer : where("cateAnswers", "questionId", questionId)) {
                if (me.equals(answer.getString("pin"))) {
                    return fail("13", "您已回答过该问题");
                }
            }
            return ok();
        }
        String code = QuestionHandlers.canAnswerCode(find("questions", questionId));
        return "3".equals(code) ? fail("13", "您已回答过该问题") : "0".equals(code) ? ok() : fail(code, "暂时不能回答");
    }

    static JSONObject answerRow(JSONObject question, List<JSONObject> answers) {
        JSONObject row = new JSONObject();
        row.put("questionId", question.getString("id"));
        row.put("questionContent", question.getString("content"));
        row.put("skuInfo", productInfo(question.getString("productId")));
        JSONArray list = new JSONArray();
        for (JSONObject answer : answers) {
            JSONObject info = new JSONObject();
            info.put("answerId", answer.getString("id"));
            info.put("answerContent", answer.getString("content"));
            info.put("answerCreated", answer.getString("created"));
            JSONObject user = new JSONObject();
            boolean anonymous = answer.getBooleanValue("anonymous");
            user.put("ugcUserId", anonymous ? "" : answer.getString("pin"));
            user.put("nickName", Handlers.nickName(answer.getString("pin"), anonymous));
            user.put("imgUrl", Handlers.imgUrl(answer.getString("pin"), anonymous));
            info.put("answerUserInfo", user);
            list.add(info);
        }
        row.put("answers", list);
        return row;
    }

    /**
     * getMyQuestionList (1) / getMyAnswerList (2) / getMyFollowList (3) / getMyLikeList (4):
     * page/pageSize (offset for likes) -> the signed-in user's rows of that tab.
     */
    private static JSONObject myList(JSONObject params, int tab) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        List<JSONObject> rows = new ArrayList<>();
        if (tab == 1 || tab == 3) {
            for (JSONObject question : liveQuestions()) {
                boolean take = tab == 1 ? me.equals(question.getString("pin"))
                        : Handlers.set(question, "followers").contains(me);
                if (take) {
                    JSONObject row = new JSONObject();
                    row.put("id", question.getString("id"));
                    row.put("content", question.getString("content"));
                    row.put("createTime", question.getString("created"));
                    row.put("answerCount", String.valueOf(AnswerHandlers.answersOf(question.getString("id"), false).size()));
                    row.put("productInfo", productInfo(question.getString("productId")));
                    rows.add(row);
                }
            }
        } else {
            List<JSONObject> answers = tab == 2 ? Handlers.newestFirst(where("answers", "pin", me)) : likedAnswers(me);
            for (JSONObject answer : answers) {
                JSONObject question = find("questions", answer.getString("questionId"));
                if (question != null) {
                    List<JSONObject> one = new ArrayList<>();
                    one.add(answer);
                    rows.add(answerRow(question, one));
                }
            }
        }
        int pageSize = num(params, "pageSize", 10);
        int offset = num(params, "offset", 0);
        int start = offset > 0 ? offset : (Math.max(num(params, "page", 1), 1) - 1) * pageSize;
        List<JSONObject> shown = Handlers.slice(rows, start, pageSize);
        JSONObject answer = ok();
        String[] keys = {"questionList", "answerList", "followList", "likeList"};
        answer.put(keys[tab - 1], new JSONArray(new ArrayList<>(shown)));
        answer.put("offset", String.valueOf(start + shown.size()));
        answer.put("hasMore", Handlers.hasMore(rows.size(), start, shown.size()));
        return answer;
    }

    /**
     * getMyAnswerList: page/pageSize -> the page of the questions to answer that the personal
     * center's product tab reads (questionList, announcements, hintMessage) together with the page
     * of my answers that the my Q&A answers tab reads (answerList, offset, hasMore).
     */
    private static JSONObject answerList(JSONObject params) {
        JSONObject answer = myList(params, 2);
        answer.putAll(toAnswerList(params));
        return answer;
    }

    /**
     * Product questions of others for the signed-in user to answer, those not yet answered by
     * the user first.
     */
    private static JSONObject toAnswerList(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> answered = new ArrayList<>();
        for (JSONObject question : liveQuestions()) {
            if (me.equals(question.getString("pin"))) {
                continue;
            }
            boolean done = "3".equals(QuestionHandlers.canAnswerCode(question));
            JSONObject row = new JSONObject();
            row.put("id", question.getString("id"));
            row.put("content", question.getString("content"));
            row.put("answerCount", String.valueOf(AnswerHandlers.answersOf(question.getString("id"), false).size()));
            row.put("isAnswered", bit(done));
            row.put("isAnsweredText", done ? "已回答" : "去回答");
            row.put("productInfo", productInfo(question.getString("productId")));
            (done ? answered : rows).add(row);
        }
        rows.addAll(answered);
        List<JSONObject> shown = Handlers.page(rows, num(params, "page", 1), num(params, "pageSize", 10));
        JSONObject answer = ok();
        answer.put("questionList", new JSONArray(new ArrayList<>(shown)));
        answer.put("announcements", new JSONArray(new ArrayList<>(Store.table("announcements"))));
        answer.put("hintMessage", rows.isEmpty() ? "暂时没有待回答的问题" : "");
        return answer;
    }

    /**
     * getMyCommunityAnswerList: page/pageSize -> category questions of others with the
     * signed-in user's answer (myAnswer "1") or waiting for it.
     */
    private static JSONObject communityToAnswerList(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return notSignedIn();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject question : Handlers.newestFirst(Store.table("cateQuestions"))) {
            if (me.equals(question.getString("pin"))) {
                continue;
            }
            List<JSONObject> answers = CategoryHandlers.answersOf(question.getString("id"));
            boolean mine = false;
            JSONArray list = new JSONArray();
            for (JSONObject answer : answers) {
                mine |= me.equals(answer.getString("pin"));
                if (list.size() < 2) {
                    JSONObject info = new JSONObject();
                    info.put("answerId", answer.getString("id"));
                    info.put("answerContent", answer.getString("content"));
                    info.put("answerCreated", answer.getString("created"));
                    JSONObject user = new JSONObject();
                    user.put("nickName", Handlers.nickName(answer.getString("pin"), answer.getBooleanValue("anonymous")));
                    user.put("imgUrl", Handlers.imgUrl(answer.getString("pin"), answer.getBooleanValue("anonymous")));
                    info.put("answerUserInfo", user);
                    JSONArray skus = new JSONArray();
                    for (Object item : CategoryHandlers.wares(answer)) {
                        JSONObject ware = (JSONObject) item;
                        JSONObject sku = new JSONObject();
                        sku.put("productId", ware.getString("wareId"));
                        sku.put("productName", ware.getString("wareName"));
                        sku.put("productImageUrl", ware.getString("wareURL"));
                        skus.add(sku);
                    }
                    info.put("skuInfoList", skus);
                    list.add(info);
                }
            }
            JSONObject row = new JSONObject();
            row.put("questionId", question.getString("id"));
            row.put("upAssociatedId", question.getString("categoryId"));
            row.put("questionTitle", question.getString("content"));
            row.put("questionAnswerCount", String.valueOf(answers.size()));
            row.put("questionAttendCount", String.valueOf(Handlers.set(question, "followers").size()));
            row.put("myAnswer", bit(mine));
            row.put("questionAnswerList", list);
            rows.add(row);
        }
        List<JSONObject> shown = Handlers.page(rows, num(params, "page", 1), num(params, "pageSize", 20));
        JSONObject answer = ok();
        answer.put("questionList", new JSONArray(new ArrayList<>(shown)));
        answer.put("announcements", new JSONArray(new ArrayList<>(Store.table("announcements"))));
        return answer;
    }

    // ---- invitations ----

    /**
     * getUgcInviteList: questionId/offline/pageSize -> inviteList (users the sender follows)
     * and recommendList (other users, only on a first page that is also the last), with invited flags.
     */
    private static JSONObject inviteList(JSONObject params) {
        String me = CommuneServer.currentUser();
        JSONObject user = Handlers.user(me);
        if (user == null) {
            return ugcSignIn();
        }
        String questionId = str(params, "questionId");
        if (blank(questionId)) {
            return ugcMissing("questionId");
        }
        JSONObject question = find("questions", questionId);
        if (question == null) {
            question = find("cateQuestions", questionId);
        }
        if (question == null) {
            return ugc("1", "问题不存在", true);
        }
        List<JSONObject> invitable = new ArrayList<>();
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject other : Store.table("users")) {
            String pin = other.getString("pin");
            if (pin.equals(me) || pin.equals(question.getString("pin"))) {
                continue;
            }
            (following(user).contains(pin) ? invitable : others).add(other);
        }
        int offline = num(params, "offline", 0);
        int pageSize = num(params, "pageSize", 20);
        List<JSONObject> shown = Handlers.slice(invitable, offline, pageSize);
        JSONObject answer = ugc("0", "", true);
        JSONObject result = answer.getJSONObject("result");
        result.put("inviteList", inviteRows(shown, questionId, me));
        boolean hasMore = offline + shown.size() < invitable.size();
        result.put("recommendList", offline == 0 && !hasMore ? inviteRows(others, questionId, me) : new JSONArray());
        result.put("hasMore", hasMore ? "true" : "false");
        result.put("offline", String.valueOf(offline + shown.size()));
        return answer;
    }

    static JSONArray inviteRows(List<JSONObject> users, String questionId, String me) {
        JSONArray rows = new JSONArray();
        for (JSONObject user : users) {
            JSONObject row = friend(user);
            boolean invited = false;
            for (JSONObject invite : where("invites", "questionId", questionId)) {
                invited |= me.equals(invite.getString("from")) && user.getString("pin").equals(invite.getString("to"));
            }
            row.put("invited", invited ? "true" : "false");
            rows.add(row);
        }
        return rows;
    }

    /**
     * ugcInviteAnswer / ugcFollowAndInvite: questionId/ugcUserId -> result.resultCode "0" and
     * the invitation stored (and the user followed).
     */
    private static JSONObject invite(JSONObject params, boolean follow) {
        String me = CommuneServer.currentUser();
        JSONObject user = Handlers.user(me);
        if (user == null) {
            return ugcSignIn();
        }
        String questionId = str(params, "questionId");
        JSONObject target = Handlers.user(str(params, "ugcUserId"));
        if (blank(questionId)) {
            return ugcMissing("questionId");
        }
        if (target == null) {
            return ugc("1", "用户不存在", true);
        }
        if (find("questions", questionId) == null && find("cateQuestions", questionId) == null) {
            return ugc("1", "问题不存在", true);
        }
        for (JSONObject invite : where("invites", "questionId", questionId)) {
            if (me.equals(invite.getString("from")) && target.getString("pin").equals(invite.getString("to"))) {
                return ugc("1", "已经邀请过了", true);
            }
        }
        if (follow && !following(user).contains(target.getString("pin"))) {
            following(user).add(target.getString("pin"));
        }
        JSONObject invite = new JSONObject();
        invite.put("questionId", questionId);
        invite.put("from", me);
        invite.put("to", target.getString("pin"));
        Handlers.insert("invites", invite);
        return ugc("0", follow ? "关注并邀请成功" : "邀请成功", true);
    }

    // ---- home page and profile ----

    static JSONObject userBean(JSONObject user) {
        String pin = user.getString("pin");
        JSONObject bean = new JSONObject();
        bean.put("ugcUserId", user.getString("ugcUserId"));
        bean.put("nickName", user.getString("nickName"));
        bean.put("gender", user.getString("gender"));
        bean.put("summary", user.getString("summary"));
        bean.put("userImageUrl", user.getString("imgUrl"));
        bean.put("userBigImageUrl", user.getString("imgUrl"));
        bean.put("backgroundImageUrl", user.getString("backgroundImageUrl"));
        bean.put("fansNumber", String.valueOf(fansOf(pin).size()));
        bean.put("followNumber", String.valueOf(following(user).size()));
        int answers = 0;
        for (JSONObject answer : where("answers", "pin", pin)) {
            answers += Handlers.set(answer, "praisers").size();
        }
        bean.put("fabulousNumber", String.valueOf(praised(pin)));
        bean.put("questionFabulousNumber", String.valueOf(answers));
        bean.put("commentFabulousNumber", String.valueOf(praised(pin) - answers));
        bean.put("showDynamic", user.getString("showDynamic"));
        bean.put("created", user.getString("created"));
        return bean;
    }

    /**
     * ugcUserInfo: ugcUserId (none: the sender) -> myself, result{resultCode, state, user}.
     */
    private static JSONObject userInfo(JSONObject params) {
        JSONObject user = Handlers.userOrSelf(params);
        if (user == null) {
            return blank(str(params, "ugcUserId")) ? ugcSignIn() : ugc("1", "用户不存在", false);
        }
        boolean myself = Handlers.isMe(user.getString("pin"));
        JSONObject answer = ugc("0", "", myself);
        answer.getJSONObject("result").put("state", state(user.getString("pin")));
        answer.getJSONObject("result").put("user", userBean(user));
        return answer;
    }

    /**
     * getUgcUserInfoAll: the sender's own profile (result.user).
     */
    private static JSONObject userInfoAll(JSONObject params) {
        JSONObject user = Handlers.user(CommuneServer.currentUser());
        if (user == null) {
            return ugcSignIn();
        }
        String asked = str(params, "ugcUserId");
        if (!blank(asked) && !asked.equals(user.getString("ugcUserId"))) {
            return ugc("1", "只能查看自己的资料", false);
        }
        JSONObject answer = ugc("0", "", true);
        answer.getJSONObject("result").put("state", "0");
        answer.getJSONObject("result").put("user", userBean(user));
        return answer;
    }

    /**
     * ugcModifyUserInfo: ugcUserId + nickName/gender/summary/showDynamic/backgroundImageUrl ->
     * result.resultCode "0" and the profile changed; the checks the editors show. An uploaded
     * image (userImg / backgroundImg, a Base64 JPEG) is stored in "images" and becomes the
     * avatar / background, its url answered in result.url.
     */
    private static JSONObject modifyUserInfo(JSONObject params) {
        JSONObject user = Handlers.user(CommuneServer.currentUser());
        if (user == null) {
            return ugcSignIn();
        }
        String asked = str(params, "ugcUserId");
        if (!blank(asked) && !asked.equals(user.getString("ugcUserId"))) {
            return ugc("1", "只能修改自己的资料", true);
        }
        JSONObject changes = new JSONObject();
        if (params.containsKey("nickName")) {
            String nickName = str(params, "nickName");
            if (nickName.length() < 2 || nickName.length() > 20) {
                return ugc("1", "请输入2-20个字符作为昵称", true);
            }
            for (JSONObject other : Store.table("users")) {
                if (other != user && nickName.equals(other.getString("nickName"))) {
                    return ugc("1", "该昵称已被使用", true);
                }
            }
            changes.put("nickName", nickName);
        }
        if (params.containsKey("gender")) {
            String gender = str(params, "gender");
            if (!"0".equals(gender) && !"1".equals(gender) && !"2".equals(gender)) {
                return ugc("1", "性别取值不正确", true);
            }
            changes.put("gender", gender);
        }
        if (params.containsKey("summary")) {
            String summary = str(params, "summary");
            if (summary.length() > 40) {
                return ugc("1", "个性签名长度小于40", true);
            }
            changes.put("summary", summary);
        }
        if (params.containsKey("showDynamic")) {
            changes.put("showDynamic", "0".equals(str(params, "showDynamic")) ? "0" : "1");
        }
        if (params.containsKey("backgroundImageUrl")) {
            changes.put("backgroundImageUrl", str(params, "backgroundImageUrl"));
        }
        String url = null;
        for (String[] upload : new String[][]{{"userImg", "imgUrl"}, {"backgroundImg", "backgroundImageUrl"}}) {
            if (params.containsKey(upload[0])) {
                if (blank(str(params, upload[0]))) {
                    return ugc("1", "图片为空", true);
                }
                JSONObject image = new JSONObject();
                image.put("pin", user.getString("pin"));
                image.put("data", str(params, upload[0]));
                Handlers.insert("images", image);
                url = QuestionHandlers.shareUrl("images/" + image.getString("id") + ".jpg");
                changes.put(upload[1], url);
            }
        }
        if (changes.isEmpty()) {
            return ugc("1", "没有要修改的内容", true);
        }
        user.putAll(changes);
        JSONObject answer = ugc("0", "修改成功", true);
        if (url != null) {
            answer.getJSONObject("result").put("url", url);
        }
        return answer;
    }

    static boolean showsDynamics(JSONObject user) {
        return Handlers.isMe(user.getString("pin")) || !"0".equals(user.getString("showDynamic"));
    }

    /**
     * The home page rows of a user for a tab: "2" questions, "3" answers, "5" liked answers,
     * "1" all of them; anonymous ones only on the user's own page.
     */
    static List<JSONObject> dynamics(JSONObject user, String tabId) {
        String pin = user.getString("pin");
        boolean own = Handlers.isMe(pin);
        List<JSONObject> rows = new ArrayList<>();
        if ("1".equals(tabId) || "2".equals(tabId)) {
            for (JSONObject question : where("questions", "pin", pin)) {
                if (!"-1".equals(question.getString("status")) && (own || !question.getBooleanValue("anonymous"))) {
                    JSONObject row = dynamic(question, "3");
                    row.put("content", question.getString("content"));
                    row.put("productInfo", dynamicProduct(question.getString("productId")));
                    rows.add(row);
                }
            }
        }
        if ("1".equals(tabId) || "3".equals(tabId)) {
            for (JSONObject answer : where("answers", "pin", pin)) {
                JSONObject question = find("questions", answer.getString("questionId"));
                if (question != null && (own || !answer.getBooleanValue("anonymous"))) {
                    JSONObject row = dynamic(answer, "4");
                    row.put("content", answer.getString("content"));
                    row.put("questionInfo", dynamicQuestion(question));
                    rows.add(row);
                }
            }
        }
        if ("1".equals(tabId) || "5".equals(tabId)) {
            for (JSONObject answer : likedAnswers(pin)) {
                JSONObject question = find("questions", answer.getString("questionId"));
                if (question != null) {
                    JSONObject row = dynamic(answer, "7");
                    row.put("anonymous", "0");
                    JSONObject answerInfo = new JSONObject();
                    answerInfo.put("id", answer.getString("id"));
                    answerInfo.put("content", answer.getString("content"));
                    answerInfo.put("questionInfo", dynamicQuestion(question));
                    row.put("answerInfo", answerInfo);
                    row.put("questionInfo", dynamicQuestion(question));
                    rows.add(row);
                }
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("seq"), a.getLongValue("seq")));
        for (JSONObject row : rows) {
            row.remove("seq");
        }
        return rows;
    }

    static JSONObject dynamic(JSONObject record, String type) {
        JSONObject row = new JSONObject();
        row.put("id", record.getString("id"));
        row.put("type", type);
        row.put("anonymous", bit(record.getBooleanValue("anonymous")));
        row.put("created", record.getString("created"));
        row.put("seq", record.getLongValue("seq"));
        return row;
    }

    static JSONObject dynamicProduct(String productId) {
        JSONObject product = find("products", productId);
        JSONObject info = new JSONObject();
        info.put("id", productId);
        info.put("name", product == null ? "" : product.getString("fullName"));
        info.put("imgUrl", product == null ? "" : product.getString("imgUrl"));
        return info;
    }

    static JSONObject dynamicQuestion(JSONObject question) {
        JSONObject info = new JSONObject();
        info.put("id", question.getString("id"));
        info.put("content", question.getString("content"));
        info.put("productInfo", dynamicProduct(question.getString("productId")));
        return info;
    }

    /**
     * getUgcContentTabs: ugcUserId -> result[{tabId, tabName, contentTotal, offset}].
     */
    private static JSONObject contentTabs(JSONObject params) {
        JSONObject user = Handlers.userOrSelf(params);
        if (user == null) {
            return blank(str(params, "ugcUserId")) ? notSignedIn() : missing("ugcUserId");
        }
        JSONArray tabs = new JSONArray();
        for (String[] tab : TABS) {
            JSONObject item = new JSONObject();
            item.put("tabId", tab[0]);
            item.put("tabName", tab[1]);
            item.put("contentTotal", String.valueOf(showsDynamics(user) ? dynamics(user, tab[0]).size() : 0));
            item.put("offset", "0");
            tabs.add(item);
        }
        JSONObject answer = ok();
        answer.put("result", tabs);
        return answer;
    }

    /**
     * getUgcContentList: ugcUserId/tabId/offset/pageSize -> result{resultCode, hasMore, offset,
     * dateSummary, contentList}; nothing while the user hides the dynamics from others.
     */
    private static JSONObject contentList(JSONObject params) {
        JSONObject user = Handlers.userOrSelf(params);
        if (user == null) {
            return blank(str(params, "ugcUserId")) ? ugcSignIn() : ugc("1", "用户不存在", false);
        }
        String tabId = blank(str(params, "tabId")) ? "1" : str(params, "tabId");
        List<JSONObject> rows = showsDynamics(user) ? dynamics(user, tabId) : new ArrayList<>();
        int offset = num(params, "offset", 0);
        List<JSONObject> shown = Handlers.slice(rows, offset, num(params, "pageSize", 20));
        JSONObject answer = ugc("0", "", Handlers.isMe(user.getString("pin")));
        JSONObject result = answer.getJSONObject("result");
        result.put("hasMore", Handlers.hasMore(rows.size(), offset, shown.size()));
        result.put("offset", String.valueOf(offset + shown.size()));
        result.put("dateSummary", "共" + rows.size() + "条动态");
        result.put("contentList", new JSONArray(new ArrayList<>(shown)));
        return answer;
    }

    /**
     * ugcEyeStatusChange: ugcUserId/toStatus/type/contentId -> the own question (type "3") or
     * answer ("4") made anonymous ("1") or shown again ("0").
     */
    private static JSONObject eyeStatus(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return ugcSignIn();
        }
        String type = str(params, "type");
        String toStatus = str(params, "toStatus");
        String table = "3".equals(type) ? "questions" : "4".equals(type) ? "answers" : null;
        if (table == null) {
            return ugc("1", "该动态不能匿名", true);
        }
        if (!"0".equals(toStatus) && !"1".equals(toStatus)) {
            return ugcMissing("toStatus");
        }
        JSONObject record = find(table, str(params, "contentId"));
        if (record == null || !me.equals(record.getString("pin"))) {
            return ugc("1", "动态不存在", true);
        }
        record.put("anonymous", "1".equals(toStatus));
        return ugc("0", "", true);
    }

    /**
     * ugcDeleteAnswer: questionId/answerId -> the sender's answer gone.
     */
    private static JSONObject deleteAnswer(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return ugcSignIn();
        }
        JSONObject answer = find("answers", str(params, "answerId"));
        if (answer == null || !me.equals(answer.getString("pin"))) {
            return ugc("1", "只能删除自己的回答", true);
        }
        AnswerHandlers.removeAnswer(answer);
        return ugc("0", "删除成功", true);
    }

    /**
     * ugcUnLike: type ("7" answer)/id -> the sender's useful mark taken back.
     */
    private static JSONObject unLike(JSONObject params) {
        String me = CommuneServer.currentUser();
        if (me == null) {
            return ugcSignIn();
        }
        JSONObject answer = "7".equals(str(params, "type")) ? find("answers", str(params, "id")) : null;
        if (answer == null || !Handlers.set(answer, "praisers").remove(me)) {
            return ugc("1", "没有赞过该内容", true);
        }
        return ugc("0", "已取消点赞", true);
    }

    // ---- friends ----

    /**
     * ugcFollow / ugcUnFollow: ugcUserId -> result{resultCode, resultMsg, state}.
     */
    private static JSONObject follow(JSONObject params, boolean follow) {
        JSONObject me = Handlers.user(CommuneServer.currentUser());
        if (me == null) {
            return ugcSignIn();
        }
        JSONObject target = Handlers.user(str(params, "ugcUserId"));
        if (target == null) {
            return blank(str(params, "ugcUserId")) ? ugcMissing("ugcUserId") : ugc("1", "用户不存在", false);
        }
        if (target == me) {
            return ugc("1", "非法操作", true);
        }
        JSONArray following = following(me);
        following.remove(target.getString("pin"));
        if (follow) {
            following.add(target.getString("pin"));
        }
        JSONObject answer = ugc("0", follow ? "关注成功" : "已取消关注", false);
        String state = state(target.getString("pin"));
        answer.getJSONObject("result").put("state", state);
        answer.put("state", state);
        return answer;
    }

    /**
     * ugcFansList / ugcFollowList: ugcUserId (none: the sender)/offline/pageSize.
     */
    private static JSONObject friendList(JSONObject params, String key) {
        JSONObject user = Handlers.userOrSelf(params);
        if (user == null) {
            return blank(str(params, "ugcUserId")) ? ugcSignIn() : ugc("1", "用户不存在", false);
        }
        List<JSONObject> users = new ArrayList<>();
        if ("fansList".equals(key)) {
            users.addAll(fansOf(user.getString("pin")));
        } else {
            for (Object pin : following(user)) {
                JSONObject followed = Handlers.user(String.valueOf(pin));
                if (followed != null) {
                    users.add(followed);
                }
            }
        }
        int offline = num(params, "offline", 0);
        List<JSONObject> shown = Handlers.slice(users, offline, num(params, "pageSize", 20));
        JSONArray list = new JSONArray();
        for (JSONObject other : shown) {
            list.add(friend(other));
        }
        JSONObject answer = ugc("0", "", Handlers.isMe(user.getString("pin")));
        JSONObject result = answer.getJSONObject("result");
        result.put(key, list);
        result.put("offline", String.valueOf(offline + shown.size()));
        result.put("hasMore", offline + shown.size() < users.size() ? "true" : "false");
        return answer;
    }

    /**
     * ugcRecommendation: ugcUserId -> recommendList, users the user does not follow yet.
     */
    private static JSONObject recommendation(JSONObject params) {
        JSONObject user = Handlers.userOrSelf(params);
        if (user == null) {
            return blank(str(params, "ugcUserId")) ? ugcSignIn() : ugc("1", "用户不存在", false);
        }
        JSONArray list = new JSONArray();
        for (JSONObject other : Store.table("users")) {
            if (other != user && !following(user).contains(other.getString("pin"))) {
                JSONObject row = friend(other);
                int answers = where("answers", "pin", other.getString("pin")).size();
                row.put("reason", answers > 0 ? "回答了" + answers + "个问题" : "新用户");
                row.put("summary", other.getString("summary"));
                list.add(row);
            }
        }
        JSONObject answer = ugc("0", "", Handlers.isMe(user.getString("pin")));
        answer.getJSONObject("result").put("recommendList", list);
        return answer;
    }

    /**
     * ugcMyJDFriends: ugcUserId -> result{title, showRecommend, fansNumber, followNumber}.
     */
    private static JSONObject myFriends(JSONObject params) {
        JSONObject user = Handlers.userOrSelf(params);
        if (user == null) {
            return blank(str(params, "ugcUserId")) ? notSignedIn() : fail("1", "用户不存在");
        }
        boolean myself = Handlers.isMe(user.getString("pin"));
        JSONObject friends = new JSONObject();
        friends.put("title", myself ? "我的好友" : user.getString("nickName") + "的好友");
        friends.put("showRecommend", myself ? "true" : "false");
        friends.put("fansNumber", String.valueOf(fansOf(user.getString("pin")).size()));
        friends.put("followNumber", String.valueOf(following(user).size()));
        JSONObject answer = ok();
        answer.put("myself", myself ? "true" : "false");
        answer.put("result", friends);
        return answer;
    }

    /**
     * searchUgcUser: keyWord -> result{resultCode, resultMsg, userList}, the users whose
     * nickname contains the keyword, as rows of the friends lists.
     */
    private static JSONObject searchUser(JSONObject params) {
        String keyWord = str(params, "keyWord");
        if (blank(keyWord)) {
            return ugcMissing("keyWord");
        }
        JSONArray list = new JSONArray();
        for (JSONObject user : Store.table("users")) {
            String nickName = user.getString("nickName");
            if (nickName != null && nickName.contains(keyWord)) {
                list.add(friend(user));
            }
        }
        JSONObject answer = ugc("0", "", false);
        answer.getJSONObject("result").put("userList", list);
        return answer;
    }

    /**
     * getUgcDefaultBackground: ugcUserId -> result{resultCode, defaults[{name, url}]}, the
     * backgrounds a user may choose (their images are served by no one: names only).
     */
    private static JSONObject defaultBackground(JSONObject params) {
        JSONObject user = Handlers.userOrSelf(params);
        if (user == null) {
            return blank(str(params, "ugcUserId")) ? ugcSignIn() : ugc("-1", "用户不存在", false);
        }
        JSONArray defaults = new JSONArray();
        String[] names = {"晴空", "森林", "海岸", "星夜"};
        for (int i = 0; i < names.length; i++) {
            JSONObject theme = new JSONObject();
            theme.put("name", names[i]);
            theme.put("url", QuestionHandlers.shareUrl("background/" + (i + 1) + ".png"));
            defaults.add(theme);
        }
        JSONObject answer = ugc("0", "", Handlers.isMe(user.getString("pin")));
        answer.getJSONObject("result").put("defaults", defaults);
        return answer;
    }
}
