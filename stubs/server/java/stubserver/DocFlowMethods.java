// Stand-in for the school's servers (test support only): the web methods of the document flow (公文流转) screens.
// A document is a 公文流转 message (seed key "docflowMessages", new ones under "messages") addressed to
// its approvers and its sender by ToUsers; its photos are type-14 remarks (seed key "docflowRemarks"),
// approvals are type-11 remarks stored by the core InsertPhoneRemarkItem.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.CoreMethods.p;
import static stubserver.CoreMethods.wrap;
import static stubserver.Store.str;

final class DocFlowMethods {
    static void register(Registry r) {
        r.add("InsertNoticeInfoItem", DocFlowMethods::insertNoticeInfoItem);
        r.add("GetNoticeRemarkInfoList", DocFlowMethods::getNoticeRemarkInfoList);
        r.add("GetStaffCodeNameList", DocFlowMethods::getStaffCodeNameList);
        r.add("AddReadRecordInfoItem", DocFlowMethods::addReadRecordInfoItem);
        r.add("DeleteNoticeInfoItem", DocFlowMethods::deleteNoticeInfoItem);
    }

    static JsonObject document(String code, Ctx c) {
        for (String list : new String[] {"messages", "docflowMessages"}) {
            JsonObject m = c.store.find(list, "Code", code);
            if (m != null && "公文流转".equals(str(m, "MessageClassText"))) return m;
        }
        return null;
    }

    /**
     * teaReadRange "3-T1002;3-T1003;" names the approvers, attachment "a.jpg;b.jpg;" the photos
     * (uploaded afterwards under those names). Answers the new code, or "" without a title or approver.
     */
    static String insertNoticeInfoItem(Map<String, String> p, Ctx c) {
        JsonArray to = new JsonArray();
        for (String range : p(p, "teaReadRange").split(";")) {
            String code = range.substring(range.indexOf('-') + 1).trim();
            if (!code.isEmpty() && !to.contains(new JsonPrimitive(code))) to.add(code);
        }
        String from = p(p, "handledID");
        if (p(p, "title").trim().isEmpty() || to.size() == 0 || c.store.user(from) == null) return "";
        to.add(from);
        JsonObject m = CoreMethods.addMessage(c, "公文流转", p(p, "title"), p(p, "content"), from, c.store.nameOf(from), null);
        m.add("ToUsers", to);
        for (String name : p(p, "attachment").split(";")) {
            if (name.trim().isEmpty()) continue;
            JsonObject r = new JsonObject();
            r.addProperty("ID", c.store.newId());
            r.addProperty("SourceCode", str(m, "Code"));
            r.addProperty("RemarkType", "14");
            r.addProperty("HandledID", from);
            r.addProperty("HandledName", c.store.nameOf(from));
            r.addProperty("Comment", "");
            r.addProperty("Attachment", "/files/" + name.trim());
            r.addProperty("HandledDate", str(m, "CreatedDate"));
            c.store.list("docflowRemarks").add(r);
        }
        return str(m, "Code");
    }

    /** The document's photos (type 14) and approval trail (type 11, from InsertPhoneRemarkItem), oldest first. */
    static String getNoticeRemarkInfoList(Map<String, String> p, Ctx c) {
        List<JsonObject> found = new ArrayList<>();
        for (String list : new String[] {"docflowRemarks", "remarks"}) {
            for (JsonElement e : c.store.list(list)) {
                if (str(e.getAsJsonObject(), "SourceCode").equals(p(p, "sourceCode"))) found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparing(r -> str(r, "HandledDate")));
        JsonArray list = new JsonArray();
        for (JsonObject r : found) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"ID", "Comment", "HandledID", "HandledName", "HandledDate"}) o.addProperty(k, str(r, k));
            o.addProperty("Type", str(r, "RemarkType"));
            o.addProperty("Attachment", c.abs(str(r, "Attachment")));
            list.add(o);
        }
        return wrap("RemarkList", list);
    }

    /** The teachers by department: StaffNameList "name-code,name-code". */
    static String getStaffCodeNameList(Map<String, String> p, Ctx c) {
        Map<String, JsonObject> agencies = new LinkedHashMap<>();
        for (JsonElement e : c.store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!"1".equals(str(u, "UserType"))) continue;
            JsonObject a = agencies.computeIfAbsent(str(u, "UnitCode"), k -> new JsonObject());
            a.addProperty("AgencyCode", str(u, "UnitCode"));
            a.addProperty("AgencyName", str(u, "UnitName"));
            String staff = str(a, "StaffNameList");
            a.addProperty("StaffNameList", (staff.isEmpty() ? "" : staff + ",") + str(u, "UserName") + "-" + str(u, "UserCode"));
        }
        JsonArray list = new JsonArray();
        agencies.values().forEach(list::add);
        return wrap("AgencyList", list);
    }

    /** Forwards the document to a teacher (userCode): it is then addressed to them too. "1" done, "0" not. */
    static String addReadRecordInfoItem(Map<String, String> p, Ctx c) {
        JsonObject m = document(p(p, "sourceCode"), c);
        JsonObject u = c.store.user(p(p, "userCode"));
        if (m == null || u == null || !"1".equals(str(u, "UserType"))) return "0";
        JsonArray to = m.getAsJsonArray("ToUsers");
        if (to != null && to.size() > 0 && !Store.has(m, "ToUsers", str(u, "UserCode"))) to.add(str(u, "UserCode"));
        return "1";
    }

    /** An empty answer means deleted; "0" when there is no such document. */
    static String deleteNoticeInfoItem(Map<String, String> p, Ctx c) {
        String code = p(p, "sourceCode");
        for (String list : new String[] {"messages", "docflowMessages"}) {
            for (Iterator<JsonElement> it = c.store.list(list).iterator(); it.hasNext(); ) {
                JsonObject m = it.next().getAsJsonObject();
                if (str(m, "Code").equals(code) && "公文流转".equals(str(m, "MessageClassText"))) {
                    it.remove();
                    for (String remarks : new String[] {"docflowRemarks", "remarks"}) {
                        for (Iterator<JsonElement> r = c.store.list(remarks).iterator(); r.hasNext(); ) {
                            if (str(r.next().getAsJsonObject(), "SourceCode").equals(code)) r.remove();
                        }
                    }
                    return "";
                }
            }
        }
        return "0";
    }
}
