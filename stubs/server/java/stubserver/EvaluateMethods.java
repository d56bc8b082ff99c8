// Stand-in for the school's servers (test support only): the web methods of the quality evaluation (学生综合素质评价) screens.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.CoreMethods.p;
import static stubserver.CoreMethods.wrap;
import static stubserver.Store.str;

/**
 * Functions (seed "evaluateFunctions"), their indicators ("evaluateIndexes"), the teacher's classes
 * (seed "classes": the first of a class's Teachers is its head teacher) and the records the app
 * uploads ("evaluateRecords", newest first in the audit list).
 */
final class EvaluateMethods {
    static void register(Registry r) {
        r.add("GetQualityEavluateIndex2List", (p, c) -> ofSchool(p, c, "evaluateFunctions"));
        r.add("GetQualityEavluateIndex3List", (p, c) -> ofSchool(p, c, "evaluateIndexes"));
        r.add("GetQualityEavluateClassList", EvaluateMethods::classList);
        r.add("GetClassNameList", EvaluateMethods::classNameList);
        r.add("GetQualityEavluateAuditV2List", EvaluateMethods::auditList);
        r.add("InsertQualityEavluateClassInfoItem", EvaluateMethods::insert);
        r.add("UpdateQualityEavluateDataAuditItem", EvaluateMethods::audit);
    }

    private static boolean school(Map<String, String> p, Ctx c) {
        return p(p, "rootCode").equals(str(c.store.school(), "RootCode"));
    }

    /** Index2 (functions) or Index3 (indicators, with the model and parent name of their function) of the school. */
    private static String ofSchool(Map<String, String> p, Ctx c, String list) {
        JsonArray out = new JsonArray();
        if (school(p, c)) {
            for (JsonElement e : c.store.list(list)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                String parent = str(o, "ParentCode");
                for (JsonElement f : c.store.list("evaluateFunctions")) {
                    if (parent.startsWith(str(f.getAsJsonObject(), "Code"))) o.addProperty("ModelID", str(f.getAsJsonObject(), "ModelID"));
                }
                JsonObject up = c.store.find(list, "Code", parent);
                if (up != null) o.addProperty("ParentName", str(up, "Name"));
                out.add(o);
            }
        }
        return wrap("IndexList", out);
    }

    private static String students(JsonObject cls) {
        StringBuilder b = new StringBuilder();
        for (JsonElement s : cls.getAsJsonArray("Students")) {
            if (b.length() > 0) b.append(';');
            b.append(str(s.getAsJsonObject(), "Code")).append('-').append(str(s.getAsJsonObject(), "Name"));
        }
        return b.toString();
    }

    private static String head(JsonObject cls) {
        JsonArray t = cls.getAsJsonArray("Teachers");
        return t == null || t.size() == 0 ? "" : t.get(0).getAsString();
    }

    /** A teacher's classes: OperType "2" for every class taught, plus "1" where he is the head teacher. */
    private static String classList(Map<String, String> p, Ctx c) {
        JsonArray out = new JsonArray();
        String user = p(p, "userCode");
        for (String type : new String[] {"1", "2"}) {
            for (JsonElement e : c.store.list("classes")) {
                JsonObject cls = e.getAsJsonObject();
                if (!"1".equals(p(p, "userType")) || !Store.has(cls, "Teachers", user) || type.equals("1") && !head(cls).equals(user))
                    continue;
                JsonObject o = new JsonObject();
                o.addProperty("Code", str(cls, "Code"));
                o.addProperty("Name", str(cls, "Name"));
                o.addProperty("BZRCode", head(cls));
                o.addProperty("OperType", type);
                o.addProperty("StudentList", students(cls));
                out.add(o);
            }
        }
        return wrap("ClassList", out);
    }

    private static String classNameList(Map<String, String> p, Ctx c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : school(p, c) ? c.store.list("classes") : new JsonArray()) {
            JsonObject cls = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("Code", str(cls, "Code"));
            o.addProperty("Name", str(cls, "Name"));
            o.addProperty("BZRCode", head(cls));
            o.addProperty("BZRName", c.store.nameOf(head(cls)));
            out.add(o);
        }
        return wrap("IndexList", out);
    }

    /** Stores (or replaces, by code) one uploaded record; "1" on success. */
    private static String insert(Map<String, String> p, Ctx c) {
        JsonObject function = c.store.find("evaluateFunctions", "Code", p(p, "functionCode"));
        if (p(p, "code").isEmpty() || function == null) return "0";
        JsonObject cls = c.store.find("classes", "Code", p(p, "classCode"));
        JsonObject o = new JsonObject();
        String[][] fields = {{"Code", "code"}, {"StudentCode", "studentCode"}, {"ClassCode", "classCode"},
            {"FunctionCode", "functionCode"}, {"ModelID", "modelID"}, {"LessonDate", "lessonDate"},
            {"LessonSerial", "lessonSerial"}, {"RowNum", "rowNum"}, {"ColumnNum", "columnNum"},
            {"Content", "content"}, {"Note", "note"}, {"StatusID", "statusID"}, {"SubmitedID", "submitedID"},
            {"SubmitedDate", "submitedDate"}, {"AuditedIdea", "auditedIdea"}, {"AuditedID", "auditedID"}};
        for (String[] f : fields) o.addProperty(f[0], p(p, f[1]));
        List<String> names = new ArrayList<>();
        for (String s : p(p, "studentList").split("\\|")) {
            String[] part = s.split("\\*");
            if (part.length == 2 && part[1].equals("1")) names.add(c.store.nameOf(part[0]));
        }
        o.addProperty("StudentName", String.join(",", names));
        o.addProperty("PhotoUrl", p(p, "photoUrl").isEmpty() ? "" : c.baseUrl + "/files/" + p(p, "photoUrl"));
        o.addProperty("FunctionName", str(function, "Name"));
        o.addProperty("ClassName", str(cls, "Name"));
        o.addProperty("SubmitedName", c.store.nameOf(p(p, "submitedID")));
        o.addProperty("SubmitedRole", str(c.store.user(p(p, "submitedID")), "UserType"));
        o.addProperty("AuditedName", c.store.nameOf(p(p, "auditedID")));
        o.addProperty("AuditedDate", c.store.stamp()); // the time of insertion, until an audit sets its own
        JsonArray records = c.store.list("evaluateRecords");
        JsonObject old = c.store.find("evaluateRecords", "Code", p(p, "code"));
        if (old != null) records.remove(old);
        records.add(o);
        return "1";
    }

    /**
     * One page (startRowIndex is 1-based) of the school's records, newest first; auditStatusID "1"
     * keeps the audited ones (status 3 or 4), weekStatusID "1" those submitted since Monday.
     */
    private static String auditList(Map<String, String> p, Ctx c) {
        List<JsonObject> rows = new ArrayList<>();
        String monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString();
        JsonArray records = c.store.list("evaluateRecords");
        for (int i = records.size() - 1; i >= 0 && school(p, c); i--) {
            JsonObject o = records.get(i).getAsJsonObject();
            String status = str(o, "StatusID");
            if ("1".equals(p(p, "auditStatusID")) && !status.equals("3") && !status.equals("4")) continue;
            if ("1".equals(p(p, "weekStatusID")) && str(o, "SubmitedDate").compareTo(monday) < 0) continue;
            rows.add(o);
        }
        JsonArray page = new JsonArray();
        int start = Math.max(1, Integer.parseInt(p(p, "startRowIndex"))) - 1, size = Integer.parseInt(p(p, "pageSize"));
        for (int i = start; i < rows.size() && i < start + size; i++) page.add(rows.get(i));
        return wrap("DataList", page);
    }

    /** Sets a record's status, opinion and auditor; "1" when the record is there. */
    private static String audit(Map<String, String> p, Ctx c) {
        JsonObject o = c.store.find("evaluateRecords", "Code", p(p, "code"));
        if (o == null) return "0";
        o.addProperty("StatusID", p(p, "statusID"));
        o.addProperty("AuditedIdea", p(p, "auditedIdea"));
        o.addProperty("AuditedID", p(p, "auditedID"));
        o.addProperty("AuditedName", c.store.nameOf(p(p, "auditedID")));
        o.addProperty("AuditedDate", c.store.stamp());
        return "1";
    }
}
