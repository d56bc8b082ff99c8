// Stand-in for the school's servers (test support only): the web methods of the routine checks (学校常规检查) screens.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.CoreMethods.p;
import static stubserver.CoreMethods.wrap;
import static stubserver.Store.str;

/**
 * Seed keys: normalFunctions (Index2: the check functions with their ModelID), normalIndexes
 * (Index3: indicators under a function), normalGrades (a grade's class codes from "classes"),
 * normalRecords (check records, seed and uploaded). Rooms are the core "rooms".
 */
final class NormalMethods {
    static void register(Registry r) {
        r.add("GetClassEavluateIndex2List", (p, c) -> wrap("IndexList", c.store.list("normalFunctions")));
        r.add("GetClassEavluateIndex3List", (p, c) -> wrap("IndexList", c.store.list("normalIndexes")));
        r.add("GetClassEavluateGradeList", NormalMethods::grades);
        r.add("InsertClassEavluateDataInfoItem", (p, c) -> insert(p, c, "classCode"));
        r.add("InsertClassEavluateRoomInfoItem", (p, c) -> insert(p, c, "roomCode"));
        r.add("GetClassEavluateAuditList", NormalMethods::auditList);
        r.add("UpdateClassEavluateDataAuditItem", (p, c) -> update(p, c, "Audited"));
        r.add("UpdateClassEavluateDataAppealItem", (p, c) -> update(p, c, "Appealed"));
    }

    /** Each grade with its ClassList "code-fullName;code-fullName" built from the stored classes. */
    static String grades(Map<String, String> p, Ctx c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.list("normalGrades")) {
            JsonObject g = e.getAsJsonObject();
            List<String> classes = new ArrayList<>();
            for (JsonElement code : g.getAsJsonArray("Classes"))
                classes.add(code.getAsString() + "-" + str(c.store.find("classes", "Code", code.getAsString()), "Name"));
            JsonObject o = new JsonObject();
            o.addProperty("Code", str(g, "Code"));
            o.addProperty("Name", str(g, "Name"));
            o.addProperty("ClassList", String.join(";", classes));
            out.add(o);
        }
        return wrap("GradeList", out);
    }

    /** Stores a record of a known function, replacing one with the same code; "1" when stored. */
    static String insert(Map<String, String> p, Ctx c, String classKey) {
        String code = p(p, "code");
        if (code.isEmpty() || c.store.find("normalFunctions", "Code", p(p, "functionCode")) == null) return "0";
        String[][] fields = {{"Code", "code"}, {"FunctionCode", "functionCode"}, {"ModelID", "modelID"},
            {"ClassCode", classKey}, {"EavluateDay", "eavluateDay"}, {"Content", "content"},
            {"PhotoUrl", "photoUrl"}, {"StatusID", "statusID"}, {"SubmitedID", "submitedID"},
            {"SubmitedDate", "submitedDate"}, {"AuditedID", "auditedID"}, {"AuditedIdea", "auditedIdea"},
            {"Note", "note"}};
        JsonObject r = new JsonObject();
        for (String[] f : fields) r.addProperty(f[0], p(p, f[1]));
        JsonArray records = c.store.list("normalRecords");
        JsonObject old = c.store.find("normalRecords", "Code", code);
        if (old != null) records.remove(old);
        records.add(r);
        return "1";
    }

    /**
     * One page (startRowIndex from 1) of the records, newest first. auditStatusID "1": records
     * with an open appeal (status 5), else the others; weekStatusID "1": checked this week only.
     */
    static String auditList(Map<String, String> p, Ctx c) {
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.store.list("normalRecords")) {
            JsonObject r = e.getAsJsonObject();
            if ("1".equals(p(p, "auditStatusID")) != "5".equals(str(r, "StatusID"))) continue;
            if ("1".equals(p(p, "weekStatusID")) && str(r, "EavluateDay").compareTo(monday.toString()) < 0) continue;
            found.add(r);
        }
        Collections.reverse(found);
        int start = Math.max(1, Integer.parseInt(p(p, "startRowIndex"))) - 1;
        int end = Math.min(found.size(), start + Integer.parseInt(p(p, "pageSize")));
        JsonArray out = new JsonArray();
        for (JsonObject r : found.subList(Math.min(start, end), end)) out.add(shown(r, c));
        return wrap("DataList", out);
    }

    /** A record with its names and its photo's address; "" for the audit and appeal fields not set yet. */
    static JsonObject shown(JsonObject r, Ctx c) {
        JsonObject o = r.deepCopy();
        JsonObject cls = c.store.find("classes", "Code", str(r, "ClassCode"));
        JsonObject room = c.store.find("rooms", "RoomCode", str(r, "ClassCode"));
        o.addProperty("ClassName", cls != null ? str(cls, "Name")
                : str(room, "BuildingName") + str(room, "FloorNumber") + str(room, "RoomName"));
        o.addProperty("FunctionName", str(c.store.find("normalFunctions", "Code", str(r, "FunctionCode")), "Name"));
        for (String who : new String[] {"Submited", "Audited", "Appealed"}) {
            o.addProperty(who + "Name", str(r, who + "ID").isEmpty() ? "" : c.store.nameOf(str(r, who + "ID")));
            o.addProperty(who + "ID", str(r, who + "ID"));
            o.addProperty(who + "Date", str(r, who + "Date"));
        }
        o.addProperty("AppealedIdea", str(r, "AppealedIdea"));
        o.addProperty("PhotoUrl", str(r, "PhotoUrl").isEmpty() ? "" : c.abs("/files/" + str(r, "PhotoUrl")));
        return o;
    }

    /** Sets a stored record's status and the reviewer's (Audited) or appellant's (Appealed) idea. */
    static String update(Map<String, String> p, Ctx c, String who) {
        JsonObject r = c.store.find("normalRecords", "Code", p(p, "code"));
        if (r == null) return "0";
        String prefix = who.toLowerCase().substring(0, 1) + who.substring(1);
        r.addProperty("StatusID", p(p, "statusID"));
        r.addProperty(who + "ID", p(p, prefix + "ID"));
        r.addProperty(who + "Idea", p(p, prefix + "Idea"));
        r.addProperty(who + "Date", c.store.stamp());
        return "1";
    }
}
