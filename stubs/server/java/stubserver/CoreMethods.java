// Stand-in for the school's servers (test support only): the core web methods (school directory,
// login, messages, likes and comments, albums, timetable, scores, pay slips, leave, messages to
// teachers). Answers are computed from the Store; what the app sends is stored and read back.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static stubserver.Store.str;

public final class CoreMethods {
    private CoreMethods() {}

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static void register(Registry r) {
        // central directory
        r.add("GetSchoolPhoneInfoItem", CoreMethods::getSchoolPhoneInfoItem);
        r.add("GetSchoolPhoneStatusItem", CoreMethods::getSchoolPhoneStatusItem);
        r.add("GetSchoolPhoneStatusID", CoreMethods::getSchoolPhoneStatusID);
        // school service
        r.add("GetPhoneBasicInfoItem", CoreMethods::getPhoneBasicInfoItem);
        r.add("CheckUserLoginDeviceItem", CoreMethods::checkUserLogin);
        r.add("CheckUserLoginInfoItem", CoreMethods::checkUserLogin); // same reply, no pushID
        r.add("GetBuildingRoomInfoList", CoreMethods::getBuildingRoomInfoList);
        r.add("GetPhoneMessageInfoList", CoreMethods::getPhoneMessageInfoList);
        r.add("GetPhoneMessageAlbumList", CoreMethods::getPhoneMessageAlbumList);
        r.add("GetPhoneRemarkInfoList", CoreMethods::getPhoneRemarkInfoList);
        r.add("InsertPhoneRemarkItem", CoreMethods::insertPhoneRemarkItem);
        r.add("DeleteRemarkInfoItem", CoreMethods::deleteRemarkInfoItem);
        r.add("ReplyPhoneMessageItem", (p, c) -> reply(p, c, "我的邮箱"));
        r.add("ReplyHomeMessageItem", (p, c) -> reply(p, c, "家校互联"));
        r.add("UpdatePhoneMessageReadStatus", CoreMethods::updateReadStatus);
        r.add("GetPhoneScheduleInfoList", CoreMethods::getPhoneScheduleInfoList);
        r.add("GetStudentTestList", CoreMethods::getStudentTestList);
        r.add("GetStudentOrderStatList", CoreMethods::getStudentOrderStatList);
        r.add("GetSalaryCheckingInfoTeaList", CoreMethods::getSalaryList);
        r.add("GetStudentCodeNameList", CoreMethods::getStudentCodeNameList);
        r.add("GetTeacherNameListByClassCode", CoreMethods::getTeacherNameList);
        r.add("InsertLeaveApplyInfoItem2", (p, c) -> leave(p, c, false));
        r.add("ReInsertLeaveApplyInfoItem2", (p, c) -> leave(p, c, true));
        r.add("SubmitHomeMessageItem", CoreMethods::submitHomeMessageItem);
        r.add("InsertMessageBoardInfoItem", CoreMethods::insertMessageBoardInfoItem);
    }

    static String p(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    /** {"key": list} as the reply text. */
    static String wrap(String key, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(key, list);
        return GSON.toJson(o);
    }

    // ------------------------------------------------------------ central directory

    static String getSchoolPhoneInfoItem(Map<String, String> p, Ctx c) {
        JsonObject school = c.store.schoolByName(p(p, "schoolName"));
        JsonObject o = new JsonObject();
        o.addProperty("SchoolName", school == null ? p(p, "schoolName").trim() : str(school, "SchoolName"));
        // an unknown name gets an empty SchoolUrl: the app then says the school does not exist
        o.addProperty("SchoolUrl", school == null ? "" : c.baseUrl + "/School.asmx");
        o.addProperty("RootCode", str(school, "RootCode"));
        o.addProperty("RootType", str(school, "RootType"));
        o.addProperty("SchoolStatusID", school == null ? "0" : "2"); // never bought, as GetSchoolPhoneStatusID
        o.addProperty("UploadUrl", school == null ? "" : c.baseUrl + "/upload");
        return GSON.toJson(o);
    }

    static String getSchoolPhoneStatusItem(Map<String, String> p, Ctx c) {
        JsonObject school = c.store.schoolByName(p(p, "schoolName"));
        return school == null ? "" : str(school, "SchoolCode") + "#" + str(school, "SchoolName");
    }

    /** The authorisation check: this stand-in never grants it ("2" = not bought; "0" = unknown school). */
    static String getSchoolPhoneStatusID(Map<String, String> p, Ctx c) {
        return c.store.schoolByName(p(p, "schoolName")) == null ? "0" : "2";
    }

    // ------------------------------------------------------------ basic info and login

    static String getPhoneBasicInfoItem(Map<String, String> p, Ctx c) {
        JsonObject app = c.store.obj("app");
        JsonObject o = new JsonObject();
        o.addProperty("CoverImageUrl", c.abs(str(app, "CoverImageUrl")));
        o.addProperty("AppAndroidVersion", str(app, "AppAndroidVersion"));
        o.addProperty("AppAndroidUrl", c.abs(str(app, "AppAndroidUrl")));
        return GSON.toJson(withCamelCase(o)); // entity.BasicInfo reads the camelCase names
    }

    /** Adds "userCode" beside "UserCode" etc. (string members), for readers of either spelling. */
    static JsonObject withCamelCase(JsonObject o) {
        for (String k : new ArrayList<>(o.keySet())) {
            o.addProperty(Character.toLowerCase(k.charAt(0)) + k.substring(1), o.get(k).getAsString());
        }
        return o;
    }

    static String checkUserLogin(Map<String, String> p, Ctx c) {
        JsonObject user = null;
        for (JsonElement e : c.store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "UserCode").equals(p(p, "userCode").trim()) && str(u, "UserType").equals(p(p, "userType"))) user = u;
        }
        JsonArray ret = new JsonArray();
        JsonObject data = new JsonObject();
        if (user == null) {
            ret.add("0::用户不存在");
        } else if (!str(user, "Password").equals(p(p, "password"))) {
            ret.add("0::密码错误");
        } else {
            ret.add("1::登录成功");
            JsonArray result = new JsonArray();
            result.add(loginResult(user, c));
            data.add("result", result);
            if (!p(p, "pushID").isEmpty()) user.addProperty("PushID", p(p, "pushID"));
        }
        JsonObject o = new JsonObject();
        o.add("ret", ret);
        o.add("data", data); // no "result" on failure: the app then only shows ret[0]
        o.addProperty("v", "1.0");
        o.addProperty("api", c.method);
        return GSON.toJson(o);
    }

    /**
     * One logged-in user. Each field is given both as "UserCode" and as "userCode": the core's
     * LoginResult and its twin studentsEvaluate.common.UserInfo (camelCase) read the same reply.
     */
    static JsonObject loginResult(JsonObject user, Ctx c) {
        JsonObject school = c.store.school();
        JsonObject o = new JsonObject();
        String[][] fields = {
            {"UserCode", str(user, "UserCode")}, {"UserType", str(user, "UserType")},
            {"UserName", str(user, "UserName")}, {"UnitCode", str(user, "UnitCode")},
            {"UnitName", str(user, "UnitName")}, {"RootCode", str(school, "RootCode")},
            {"RootName", str(school, "SchoolName")}, {"RootType", str(school, "RootType")},
            {"UploadUrl", c.baseUrl + "/upload"}};
        for (String[] f : fields) o.addProperty(f[0], f[1]);
        return withCamelCase(o);
    }

    static String getBuildingRoomInfoList(Map<String, String> p, Ctx c) {
        return wrap("RoomList", c.store.list("rooms"));
    }

    // ------------------------------------------------------------ messages

    /** Who may read a message: a guest only 校园新闻; others by ToTypes / ToUnits / ToUsers (empty = all). */
    static boolean visible(JsonObject m, String userCode, String userType, String unitCode) {
        if (userCode.isEmpty() || "0".equals(userType)) return "校园新闻".equals(str(m, "MessageClassText"));
        return Store.openOrHas(m, "ToTypes", userType) && Store.openOrHas(m, "ToUnits", unitCode)
                && Store.openOrHas(m, "ToUsers", userCode);
    }

    static String getPhoneMessageInfoList(Map<String, String> p, Ctx c) {
        String userCode = p(p, "userCode"), refresh = p(p, "refreshDate"), keyWord = p(p, "keyWord");
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = c.store.list("messages").deepCopy();
        all.addAll(c.store.list("docflowMessages")); // the seeded 公文流转 documents (DocFlowMethods)
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            if (visible(m, userCode, p(p, "userType"), p(p, "unitCode"))
                    && str(m, "CreatedDate").compareTo(refresh) > 0
                    && (keyWord.isEmpty() || str(m, "Title").contains(keyWord))) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparing((JsonObject m) -> str(m, "CreatedDate")).reversed());
        int max = count(p(p, "messageCount"), 30);
        JsonArray list = new JsonArray();
        String newest = refresh;
        for (JsonObject m : found.subList(0, Math.min(max, found.size()))) {
            list.add(messageView(m, userCode, c));
            if (str(m, "CreatedDate").compareTo(newest) > 0) newest = str(m, "CreatedDate");
        }
        JsonObject o = new JsonObject();
        o.addProperty("RefreshDate", newest);
        o.add("MessageList", list);
        return GSON.toJson(o);
    }

    static int count(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static JsonObject messageView(JsonObject m, String userCode, Ctx c) {
        String code = str(m, "Code");
        JsonObject o = new JsonObject();
        for (String k : new String[] {"Code", "Title", "MessageClassText", "AgencyName", "SetTopFlag",
                "CreatedDate", "HandledName", "HandledID", "IsAllowRecom", "IsAllowReply", "IsAllowShare"}) {
            o.addProperty(k, str(m, k));
        }
        o.addProperty("ReadCount", Integer.toString(readCount(code, c)));
        o.addProperty("ImageUrl", c.abs(str(m, "ImageUrl")));
        o.addProperty("MessageContent", c.withBase(str(m, "MessageContent")));
        o.addProperty("ContentUrl", c.abs(str(m, "ContentUrl")));
        o.addProperty("RecomFlag", myLike(code, userCode, c) != null ? "1" : "0");
        JsonArray remarks = new JsonArray(), recoms = new JsonArray();
        for (JsonObject r : remarksOf(code, c)) {
            ("1".equals(str(r, "IsRecom")) ? recoms : remarks).add(remarkView(r, userCode, c));
        }
        JsonObject rl = new JsonObject(), rc = new JsonObject();
        rl.add("result", remarks);
        rc.add("result", recoms);
        o.add("RemarkList", rl);
        o.add("RecomList", rc);
        return o;
    }

    static int readCount(String code, Ctx c) {
        int n = 0;
        for (JsonElement e : c.store.list("reads")) if (str(e.getAsJsonObject(), "SourceCode").equals(code)) n++;
        return n;
    }

    /** A new message in the store, addressed to one user. */
    static JsonObject addMessage(Ctx c, String cls, String title, String html, String fromCode, String fromName, String toCode) {
        JsonObject from = c.store.user(fromCode);
        JsonObject m = new JsonObject();
        m.addProperty("Code", "M" + c.store.newId());
        m.addProperty("Title", title);
        m.addProperty("MessageClassText", cls);
        m.addProperty("AgencyName", from == null ? str(c.store.school(), "SchoolName") : str(from, "UnitName"));
        m.addProperty("SetTopFlag", "0");
        m.addProperty("CreatedDate", c.store.stamp());
        m.addProperty("HandledName", fromName);
        m.addProperty("HandledID", fromCode);
        m.addProperty("ImageUrl", "");
        m.addProperty("MessageContent", html);
        m.addProperty("IsAllowRecom", "0");
        m.addProperty("IsAllowReply", "1");
        m.addProperty("IsAllowShare", "0");
        JsonArray to = new JsonArray();
        if (toCode != null) to.add(toCode);
        m.add("ToUsers", to);
        c.store.list("messages").add(m);
        return m;
    }

    static String html(String text) {
        return "<p>" + StubServer.escape(text).replace("\n", "<br/>") + "</p>";
    }

    /**
     * ReplyPhoneMessageItem / ReplyHomeMessageItem: stored, and delivered to the original sender
     * (handledID) as a message: a teacher gets it under teacherClass (我的邮箱 / 家校互联), a student
     * or parent under 留言咨询.
     */
    static String reply(Map<String, String> p, Ctx c, String teacherClass) {
        JsonObject r = new JsonObject();
        r.addProperty("ID", c.store.newId());
        r.addProperty("Method", c.method);
        for (String k : new String[] {"sourceCode", "title", "handledID", "handledName", "content", "userCode", "userType", "unitCode"}) {
            r.addProperty(k, p(p, k));
        }
        c.store.list("replies").add(r);
        JsonObject to = c.store.user(p(p, "handledID"));
        if (to != null) {
            String cls = "1".equals(str(to, "UserType")) ? teacherClass : "留言咨询";
            String from = p(p, "userCode");
            addMessage(c, cls, p(p, "title"), html(p(p, "content")), from, from.isEmpty() ? "游客" : c.store.nameOf(from), str(to, "UserCode"));
        }
        return "1";
    }

    static String updateReadStatus(Map<String, String> p, Ctx c) {
        for (JsonElement e : c.store.list("reads")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "SourceCode").equals(p(p, "sourceCode")) && str(r, "UserCode").equals(p(p, "userCode"))) return "1";
        }
        JsonObject r = new JsonObject();
        r.addProperty("SourceCode", p(p, "sourceCode"));
        r.addProperty("UserCode", p(p, "userCode"));
        r.addProperty("UserType", p(p, "userType"));
        r.addProperty("DocType", p(p, "docType"));
        c.store.list("reads").add(r);
        return "1";
    }

    static String submitHomeMessageItem(Map<String, String> p, Ctx c) {
        JsonObject r = new JsonObject();
        for (String k : new String[] {"title", "userType", "userCode", "unitCode", "toAddress", "content"}) r.addProperty(k, p(p, k));
        c.store.list("homeMessages").add(r);
        if (c.store.find("teachers", "Code", p(p, "toAddress")) == null && c.store.user(p(p, "toAddress")) == null) return "0";
        addMessage(c, "家校互联", p(p, "title"), html(p(p, "content")), p(p, "userCode"), c.store.nameOf(p(p, "userCode")), p(p, "toAddress"));
        return "1";
    }

    /** A message to the school (guest or teacher): every teacher reads it under 我的邮箱. */
    static String insertMessageBoardInfoItem(Map<String, String> p, Ctx c) {
        JsonObject r = new JsonObject();
        for (String k : new String[] {"rootCode", "title", "contactType", "contactName", "contactWay", "issue"}) r.addProperty(k, p(p, k));
        c.store.list("boardMessages").add(r);
        boolean guest = "0".equals(p(p, "contactType"));
        String from = guest ? "" : p(p, "contactName");
        String body = html(p(p, "issue")) + (p(p, "contactWay").isEmpty() ? "" : html("联系方式：" + p(p, "contactWay")));
        JsonObject m = addMessage(c, "我的邮箱", p(p, "title"), body, from, guest ? p(p, "contactName") : c.store.nameOf(from), null);
        JsonArray types = new JsonArray();
        types.add("1");
        m.add("ToTypes", types);
        return "1";
    }

    // ------------------------------------------------------------ likes and comments

    static List<JsonObject> remarksOf(String sourceCode, Ctx c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.store.list("remarks")) {
            if (str(e.getAsJsonObject(), "SourceCode").equals(sourceCode)) out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparing(r -> str(r, "HandledDate")));
        return out;
    }

    static JsonObject myLike(String sourceCode, String userCode, Ctx c) {
        if (userCode.isEmpty()) return null;
        for (JsonObject r : remarksOf(sourceCode, c)) {
            if ("1".equals(str(r, "IsRecom")) && str(r, "HandledID").equals(userCode)) return r;
        }
        return null;
    }

    static JsonObject remarkView(JsonObject r, String userCode, Ctx c) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", str(r, "ID"));
        o.addProperty("RecomFlag", "1".equals(str(r, "IsRecom")) && str(r, "HandledID").equals(userCode) ? "1" : "0");
        o.addProperty("Comment", str(r, "Comment"));
        o.addProperty("HandledID", str(r, "HandledID"));
        o.addProperty("HandledName", str(r, "HandledName"));
        o.addProperty("HandledDate", str(r, "HandledDate"));
        o.addProperty("IsRecom", str(r, "IsRecom"));
        return o;
    }

    static String getPhoneRemarkInfoList(Map<String, String> p, Ctx c) {
        String code = p(p, "sourceCode"), userCode = p(p, "userCode");
        List<String> likers = new ArrayList<>();
        StringBuilder remarkStr = new StringBuilder();
        JsonArray list = new JsonArray();
        for (JsonObject r : remarksOf(code, c)) {
            list.add(remarkView(r, userCode, c));
            if ("1".equals(str(r, "IsRecom"))) {
                likers.add(StubServer.escape(str(r, "HandledName")));
            } else {
                remarkStr.append("<p style='padding:5px 10px;text-indent:0em;'><b>")
                        .append(StubServer.escape(str(r, "HandledName"))).append("</b>&nbsp;&nbsp;")
                        .append(str(r, "HandledDate")).append("<br/>")
                        .append(StubServer.escape(str(r, "Comment"))).append("</p>");
            }
        }
        JsonObject mine = myLike(code, userCode, c);
        JsonObject o = new JsonObject();
        o.addProperty("RecomFlag", mine != null ? "1" : "0");
        o.addProperty("RecomStr", likers.isEmpty() ? "" : "<p style='padding:5px 10px;text-indent:0em;'>" + String.join("、", likers) + "</p>");
        o.addProperty("RemarkStr", remarkStr.toString());
        o.addProperty("RecomID", mine != null ? str(mine, "ID") : "");
        o.add("RemarkList", list);
        return GSON.toJson(o);
    }

    /** isRecom "True" = like (once per user and source), "False" = comment. Any remarkType is stored as given. */
    static String insertPhoneRemarkItem(Map<String, String> p, Ctx c) {
        boolean like = "true".equalsIgnoreCase(p(p, "isRecom"));
        String who = p(p, "handledID"), code = p(p, "sourceCode");
        if (who.isEmpty() || code.isEmpty() || (!like && p(p, "comment").trim().isEmpty())) return "0";
        if (like && myLike(code, who, c) != null) return "1";
        JsonObject r = new JsonObject();
        r.addProperty("ID", c.store.newId());
        r.addProperty("SourceCode", code);
        r.addProperty("RemarkType", p(p, "remarkType"));
        r.addProperty("HandledID", who);
        r.addProperty("HandledName", c.store.nameOf(who));
        r.addProperty("Comment", p(p, "comment"));
        r.addProperty("IsRecom", like ? "1" : "0");
        r.addProperty("FaceIndex", p(p, "faceIndex"));
        r.addProperty("Attachment", p(p, "attachment"));
        r.addProperty("HandledDate", c.store.stamp());
        c.store.list("remarks").add(r);
        return "1";
    }

    static String deleteRemarkInfoItem(Map<String, String> p, Ctx c) {
        for (Iterator<JsonElement> it = c.store.list("remarks").iterator(); it.hasNext(); ) {
            if (str(it.next().getAsJsonObject(), "ID").equals(p(p, "id"))) {
                it.remove();
                return "1";
            }
        }
        return "0";
    }

    // ------------------------------------------------------------ albums

    static String getPhoneMessageAlbumList(Map<String, String> p, Ctx c) {
        String refresh = p(p, "refreshDate"), userCode = p(p, "userCode");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.store.list("albums")) {
            if (str(e.getAsJsonObject(), "HandledDate").compareTo(refresh) > 0) found.add(e.getAsJsonObject());
        }
        found.sort(Comparator.comparing((JsonObject a) -> str(a, "HandledDate")).reversed());
        JsonArray list = new JsonArray();
        String newest = refresh;
        for (JsonObject a : found.subList(0, Math.min(count(p(p, "messageCount"), 5), found.size()))) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"Code", "Title", "HandledDate", "HandledName", "Description", "IsAllowRecom", "IsAllowReply", "IsAllowShare"}) {
                o.addProperty(k, str(a, k));
            }
            o.addProperty("CoverUrl", c.abs(str(a, "CoverUrl")));
            o.addProperty("ContentUrl", c.abs(str(a, "ContentUrl")));
            o.addProperty("RecomFlag", myLike(str(a, "Code"), userCode, c) != null ? "1" : "0");
            o.addProperty("RefreshDate", str(a, "HandledDate"));
            JsonArray images = new JsonArray();
            for (JsonElement i : a.getAsJsonArray("Images")) {
                JsonObject img = new JsonObject();
                img.addProperty("ImageUrl", c.abs(i.getAsString()));
                images.add(img);
            }
            JsonObject imageList = new JsonObject();
            imageList.add("result", images);
            o.add("ImageList", imageList);
            list.add(o);
            if (str(a, "HandledDate").compareTo(newest) > 0) newest = str(a, "HandledDate");
        }
        JsonObject o = new JsonObject();
        o.add("AlbumList", list);
        o.addProperty("RefreshDate", newest);
        return GSON.toJson(o);
    }

    // ------------------------------------------------------------ timetable

    /** Week 1 starts CurrentWeek-1 weeks before this week's Monday, so "now" is always in week CurrentWeek. */
    static String getPhoneScheduleInfoList(Map<String, String> p, Ctx c) {
        JsonObject schedule = c.store.obj("schedule");
        int current = schedule.has("CurrentWeek") ? schedule.get("CurrentWeek").getAsInt() : 1;
        int week = count(p(p, "weekNum"), 0);
        if (week <= 0) week = current;
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .plusWeeks(week - current);
        String unit = p(p, "unitCode"), user = p(p, "userCode");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : schedule.getAsJsonArray("Entries")) {
            JsonObject s = e.getAsJsonObject();
            int w = s.get("Week").getAsInt();
            int day = List.of(WEEKDAYS).indexOf(str(s, "WeekText"));
            if ((w != 0 && w != week) || day < 0) continue;
            if (!Store.openOrHas(s, "UnitCodes", unit) && !Store.openOrHas(s, "UnitCodes", user)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Title", str(s, "Title"));
            o.addProperty("WeekText", str(s, "WeekText"));
            o.addProperty("BeginDate", monday.plusDays(day) + " " + str(s, "Time") + ":00");
            items.add(o);
        }
        items.sort(Comparator.comparing(o -> str(o, "BeginDate")));
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        JsonObject o = new JsonObject();
        o.addProperty("WeekNum", Integer.toString(week));
        o.add("MessageList", list);
        return GSON.toJson(o);
    }

    // ------------------------------------------------------------ scores and pay slips

    /** A student's own code, or the child's code for a parent account. */
    static String studentOf(String userCode, Ctx c) {
        JsonObject u = c.store.user(userCode);
        return u != null && "3".equals(str(u, "UserType")) ? str(u, "StudentCode") : userCode;
    }

    static String getStudentTestList(Map<String, String> p, Ctx c) {
        String student = studentOf(p(p, "userCode"), c);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : c.store.list("tests")) {
            JsonObject t = e.getAsJsonObject();
            for (JsonElement s : t.getAsJsonArray("Scores")) {
                JsonObject sc = s.getAsJsonObject();
                if (!str(sc, "StudentCode").equals(student)) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[] {"TestCode", "SemesterName", "TestTypeIDText", "UnionText", "HandledDate"}) o.addProperty(k, str(t, k));
                o.addProperty("SubjectText", str(sc, "SubjectText"));
                items.add(o);
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> str(o, "HandledDate")).reversed());
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        return wrap("TestList", list);
    }

    /** ScoreData: the student's score, rank, class average and best score for one test and subject. */
    static String getStudentOrderStatList(Map<String, String> p, Ctx c) {
        String student = studentOf(p(p, "userCode"), c), subject = p(p, "subjectText");
        JsonObject test = c.store.find("tests", "TestCode", p(p, "testCode"));
        Double mine = null;
        List<Double> all = new ArrayList<>();
        if (test != null) {
            for (JsonElement s : test.getAsJsonArray("Scores")) {
                JsonObject sc = s.getAsJsonObject();
                if (!str(sc, "SubjectText").equals(subject)) continue;
                double v = sc.get("Score").getAsDouble();
                all.add(v);
                if (str(sc, "StudentCode").equals(student)) mine = v;
            }
        }
        String html;
        if (mine == null) {
            html = "<p>暂无成绩</p>";
        } else {
            int rank = 1;
            double sum = 0, best = 0;
            for (double v : all) {
                if (v > mine) rank++;
                sum += v;
                best = Math.max(best, v);
            }
            html = "<table border='1' cellspacing='0' cellpadding='4'>"
                    + row("考试", str(test, "TestTypeIDText") + "（" + str(test, "SemesterName") + "）")
                    + row("学生", c.store.nameOf(student)) + row("科目", subject)
                    + row("成绩", num(mine)) + row("名次", rank + "/" + all.size())
                    + row("平均分", String.format("%.1f", sum / all.size())) + row("最高分", num(best))
                    + "</table>";
        }
        JsonObject o = new JsonObject();
        o.addProperty("ScoreData", html);
        return GSON.toJson(o);
    }

    static String row(String k, String v) {
        return "<tr><td>" + StubServer.escape(k) + "</td><td>" + StubServer.escape(v) + "</td></tr>";
    }

    static String num(double v) {
        return v == Math.rint(v) ? Long.toString((long) v) : Double.toString(v);
    }

    static String getSalaryList(Map<String, String> p, Ctx c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.list("payslips")) {
            JsonObject s = e.getAsJsonObject();
            if (!str(s, "UserCode").equals(p(p, "userCode"))) continue;
            StringBuilder html = new StringBuilder("<table border='1' cellspacing='0' cellpadding='4'>");
            double total = 0;
            JsonObject items = s.getAsJsonObject("Items");
            for (String k : items.keySet()) {
                double v = items.get(k).getAsDouble();
                total += v;
                html.append(row(k, num(v)));
            }
            html.append(row("实发合计", num(total))).append("</table>");
            JsonObject o = new JsonObject();
            o.addProperty("MonCode", str(s, "MonCode"));
            o.addProperty("IdxClsIDText", str(s, "IdxClsIDText"));
            o.addProperty("SalaryData", html.toString());
            list.add(o);
        }
        return wrap("SalaryList", list);
    }

    // ------------------------------------------------------------ classes, teachers, leave

    /** Students of every class the teacher (userCode) teaches. */
    static String getStudentCodeNameList(Map<String, String> p, Ctx c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.list("classes")) {
            JsonObject cls = e.getAsJsonObject();
            if (Store.has(cls, "Teachers", p(p, "userCode"))) {
                for (JsonElement s : cls.getAsJsonArray("Students")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("Code", str(s.getAsJsonObject(), "Code"));
                    o.addProperty("Name", str(s.getAsJsonObject(), "Name"));
                    list.add(o);
                }
            }
        }
        return wrap("StuList", list);
    }

    static String getTeacherNameList(Map<String, String> p, Ctx c) {
        JsonArray list = new JsonArray();
        JsonObject cls = c.store.find("classes", "Code", p(p, "unitCode"));
        if (cls != null) {
            for (JsonElement t : cls.getAsJsonArray("Teachers")) {
                JsonObject o = new JsonObject();
                o.addProperty("Code", t.getAsString());
                o.addProperty("Name", c.store.nameOf(t.getAsString()));
                list.add(o);
            }
        }
        return wrap("TeaList", list);
    }

    /**
     * InsertLeaveApplyInfoItem2: "3" while the student has an open request (its return time still
     * ahead), else stores it ("1"). ReInsertLeaveApplyInfoItem2 replaces the student's open requests ("1").
     */
    static String leave(Map<String, String> p, Ctx c, boolean replace) {
        String student = p(p, "studentCode");
        JsonObject o = new JsonObject();
        if (c.store.student(student) == null) {
            o.addProperty("ResultKey", "0");
            o.addProperty("ResultText", "学生不存在");
            return GSON.toJson(o);
        }
        JsonArray leaves = c.store.list("leaves");
        boolean open = false;
        String now = Store.format(new java.util.Date());
        for (Iterator<JsonElement> it = leaves.iterator(); it.hasNext(); ) {
            JsonObject l = it.next().getAsJsonObject();
            if (str(l, "StudentCode").equals(student) && str(l, "EndDate").compareTo(now) > 0) {
                open = true;
                if (replace) it.remove();
            }
        }
        if (open && !replace) {
            o.addProperty("ResultKey", "3");
            o.addProperty("ResultText", "该学生上次请假申请尚未完成");
            return GSON.toJson(o);
        }
        JsonObject l = new JsonObject();
        l.addProperty("ID", c.store.newId());
        l.addProperty("StudentCode", student);
        l.addProperty("BeginDate", p(p, "beginDate"));
        l.addProperty("EndDate", p(p, "endDate"));
        l.addProperty("Reason", p(p, "reason"));
        l.addProperty("UserCode", p(p, "userCode"));
        l.addProperty("SchoolCode", p(p, "schoolCode"));
        l.addProperty("CreatedDate", c.store.stamp());
        leaves.add(l);
        o.addProperty("ResultKey", "1");
        o.addProperty("ResultText", "提交成功");
        return GSON.toJson(o);
    }
}
