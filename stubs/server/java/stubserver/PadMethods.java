// Stand-in for the school's servers (test support only): the web methods of the class boards (电子班牌) screens.
// The class-board server commands the boards; this stand-in only keeps the posts sent to it ("padPosts").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.CoreMethods.GSON;
import static stubserver.CoreMethods.p;
import static stubserver.Store.str;

final class PadMethods {
    /** Where the board server lives on the stand-in: the address GetSchoolPhoneECCUrl answers. */
    static final String ECC_PATH = "/ecc/";

    static void register(Registry r) {
        r.add("GetSchoolPhoneECCUrl", PadMethods::getSchoolPhoneECCUrl);
        // publish and withdraw append "Service.ashx?..." to the address, history "/Service.ashx?...":
        // the board server takes both, as a web server that folds "//" does.
        r.path(ECC_PATH + "Service.ashx", PadMethods::service);
        r.path(ECC_PATH + "/Service.ashx", PadMethods::service);
    }

    static String getSchoolPhoneECCUrl(Map<String, String> p, Ctx c) {
        return c.store.find("schools", "SchoolCode", p(p, "schoolCode")) == null ? "" : c.baseUrl + ECC_PATH;
    }

    static String service(Map<String, String> p, Ctx c) {
        switch (p(p, "actionname")) {
            case "01-16": return publish(p, c);
            case "01-12": return history(p, c);
            case "01-13": return withdraw(p, c);
            default: return answer("0", "unknown actionname");
        }
    }

    /** A post of the sender's: its text and the image files sent (parts filename0, filename1, ...). */
    static String publish(Map<String, String> p, Ctx c) {
        if (c.store.user(p(p, "userCode")) == null) return answer("0", "unknown user");
        JsonObject post = new JsonObject();
        String id = c.store.newId();
        post.addProperty("ID", id);
        post.addProperty("Code", "ECC" + id);
        post.addProperty("CreatedID", p(p, "userCode"));
        post.addProperty("CreatedName", p(p, "username"));
        post.addProperty("RootCode", p(p, "rootCode"));
        post.addProperty("CreatedDate", c.store.stamp());
        post.addProperty("OperateTypeID", p(p, "operatetypeid"));
        post.addProperty("ImageSpanSecond", p(p, "imagespansecond"));
        post.addProperty("ImageEffectID", p(p, "imageeffectid"));
        post.addProperty("Text", p(p, "messagecontent_text"));
        JsonArray images = new JsonArray();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().startsWith("filename")) images.add("/files/" + e.getValue());
        }
        post.add("Images", images);
        c.store.list("padPosts").add(post);
        return answer("1", "");
    }

    /** The sender's posts, newest first, one page of them in the DynamicEntity shape. */
    static String history(Map<String, String> p, Ctx c) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : c.store.list("padPosts")) {
            if (str(e.getAsJsonObject(), "CreatedID").equals(p(p, "createdid"))) mine.add(e.getAsJsonObject());
        }
        mine.sort(Comparator.comparing((JsonObject o) -> str(o, "CreatedDate")).reversed());
        int size = Math.max(1, number(p(p, "pageSize"), 10));
        int page = Math.max(1, number(p(p, "currentPage"), 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject post = mine.get(i);
            JsonObject content = new JsonObject();
            content.addProperty("text", str(post, "Text"));
            JsonArray images = new JsonArray();
            for (JsonElement url : post.getAsJsonArray("Images")) images.add(c.abs(url.getAsString()));
            content.add("image", images);
            String json = GSON.toJson(content);
            JsonObject school = c.store.find("schools", "RootCode", str(post, "RootCode"));
            JsonObject row = new JsonObject();
            row.addProperty("ID", str(post, "ID"));
            row.addProperty("Code", str(post, "Code"));
            row.addProperty("Alias", str(post, "RootCode"));
            row.addProperty("RargetAlias", school == null ? str(post, "RootCode") : str(school, "SchoolName"));
            row.addProperty("CreatedDate", str(post, "CreatedDate"));
            row.addProperty("OperateTypeID", str(post, "OperateTypeID"));
            // the content object's members without its braces, as the app reads it
            row.addProperty("MessageContent", json.substring(1, json.length() - 1));
            row.addProperty("RowNumber", String.valueOf(i + 1));
            data.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("mes", "");
        o.addProperty("pageSize", size);
        o.addProperty("recordCount", mine.size());
        o.addProperty("currentPage", page);
        o.addProperty("totalPage", (mine.size() + size - 1) / size);
        o.add("data", data);
        return GSON.toJson(o);
    }

    /** Withdraws one of the sender's posts by its code. */
    static String withdraw(Map<String, String> p, Ctx c) {
        JsonArray posts = c.store.list("padPosts");
        for (int i = 0; i < posts.size(); i++) {
            JsonObject post = posts.get(i).getAsJsonObject();
            if (str(post, "Code").equals(p(p, "code")) && str(post, "CreatedID").equals(p(p, "modifiedid"))) {
                posts.remove(i);
                return answer("1", "");
            }
        }
        return answer("0", "no such post");
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String answer(String status, String mes) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("mes", mes);
        return GSON.toJson(o);
    }
}
