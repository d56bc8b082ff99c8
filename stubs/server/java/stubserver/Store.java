// Stand-in for the school's servers (test support only): the data it holds.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The seed JSON (a fresh copy per server start) plus the lists the methods append to, all kept in
 * one JsonObject. Top-level arrays are created on first use by {@link #list(String)}.
 * Handlers run one at a time (the server synchronises on the store).
 */
public final class Store {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public final JsonObject data;
    private long lastStamp;
    private int nextId = 1;

    Store(JsonObject data) {
        this.data = data;
        for (String key : data.keySet()) {
            if (!data.get(key).isJsonArray()) continue;
            for (JsonElement e : data.getAsJsonArray(key)) {
                String id = e.isJsonObject() ? str(e.getAsJsonObject(), "ID") : "";
                if (id.matches("\\d{1,9}")) nextId = Math.max(nextId, Integer.parseInt(id) + 1);
            }
        }
    }

    static Store load(Path seed) throws IOException {
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(r).getAsJsonObject());
        }
    }

    /** The top-level array with this name, created empty if absent. */
    public JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The top-level object with this name, created empty if absent. */
    public JsonObject obj(String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    /** First object in list whose key equals value, or null. */
    public JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, key).equals(value)) return o;
        }
        return null;
    }

    /** A string member, "" when missing or null. */
    public static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** True when the array member key is missing/empty or holds value. */
    public static boolean openOrHas(JsonObject o, String key, String value) {
        JsonArray a = o.getAsJsonArray(key);
        if (a == null || a.size() == 0) return true;
        for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    /** True when the array member key holds value. */
    public static boolean has(JsonObject o, String key, String value) {
        JsonArray a = o.getAsJsonArray(key);
        return a != null && a.size() > 0 && openOrHas(o, key, value);
    }

    public static String format(Date d) {
        return new SimpleDateFormat(DATE_FORMAT).format(d);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" for a new record, strictly later than the previous one (and than any
     * seed date), so incremental "newer than refreshDate" reads never lose a record.
     */
    public String stamp() {
        long now = System.currentTimeMillis() / 1000 * 1000;
        if (lastStamp == 0) lastStamp = latestSeedDate();
        lastStamp = Math.max(now, lastStamp + 1000);
        return format(new Date(lastStamp));
    }

    private long latestSeedDate() {
        long max = 0;
        for (String list : new String[] {"messages", "albums"}) {
            for (JsonElement e : list(list)) {
                String d = str(e.getAsJsonObject(), list.equals("albums") ? "HandledDate" : "CreatedDate");
                try {
                    max = Math.max(max, new SimpleDateFormat(DATE_FORMAT).parse(d).getTime());
                } catch (Exception ignored) {
                }
            }
        }
        return max;
    }

    /** A new id, unique in this store: "1", "2", ... after any numeric ids already stored. */
    public String newId() {
        return Integer.toString(nextId++);
    }

    // ---- lookups shared by the areas ----

    public JsonObject school() {
        return list("schools").get(0).getAsJsonObject();
    }

    public JsonObject schoolByName(String name) {
        return find("schools", "SchoolName", name == null ? "" : name.trim());
    }

    /** A login account by code (any type), or null. */
    public JsonObject user(String code) {
        return find("users", "UserCode", code);
    }

    /** Display name of a user code: account name (+"家长" for parents), else a student's or teacher's name. */
    public String nameOf(String code) {
        JsonObject u = user(code);
        if (u != null) return str(u, "UserName") + ("3".equals(str(u, "UserType")) ? "家长" : "");
        JsonObject s = student(code);
        if (s != null) return str(s, "Name");
        JsonObject t = find("teachers", "Code", code);
        return t != null ? str(t, "Name") : code;
    }

    /** A student (from the classes' lists) by code, with "ClassCode" added, or null. */
    public JsonObject student(String code) {
        for (JsonElement c : list("classes")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("Students")) {
                if (str(s.getAsJsonObject(), "Code").equals(code)) {
                    JsonObject copy = s.getAsJsonObject().deepCopy();
                    copy.addProperty("ClassCode", str(c.getAsJsonObject(), "Code"));
                    return copy;
                }
            }
        }
        return null;
    }
}
