/*
 * Stand-in for LitePal's Connector (org.litepal.tablemanager), which no registry serves.
 * Written from the app's callers; the app calls only getDatabase(). It opens the database named
 * in assets/litepal.xml (<litepal><dbname value=".."/><list><mapping class=".."/></list>
 * </litepal>; its version is not read), or "litepal.db" when that file is missing, and creates
 * the tables of the listed classes. Other tables are created on first use (see TableMapping).
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.litepal.crud.TableMapping;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Connector {

    private static final String TAG = "LitePal";

    private static Context sOpenedFor;
    private static SQLiteDatabase sDatabase;

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (sDatabase != null && sOpenedFor == context && sDatabase.isOpen()) {
            return sDatabase;
        }
        if (sDatabase != null) {
            try {
                sDatabase.close();
            } catch (RuntimeException ignored) {
                // an old database of a previous application instance
            }
        }
        String name = "litepal.db";
        List<String> mappings = new ArrayList<String>();
        InputStream in = null;
        try {
            in = context.getAssets().open("litepal.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                    event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(tag) && value != null && value.trim().length() > 0) {
                    name = value.trim();
                } else if ("mapping".equals(tag)) {
                    String cls = parser.getAttributeValue(null, "class");
                    if (cls != null) {
                        mappings.add(cls.trim());
                    }
                }
            }
        } catch (java.io.FileNotFoundException e) {
            // no litepal.xml: the defaults stay
        } catch (Exception e) {
            Log.w(TAG, "cannot read assets/litepal.xml", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
        if (!name.toLowerCase().endsWith(".db")) {
            name = name + ".db";
        }
        SQLiteDatabase db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        sDatabase = db;
        sOpenedFor = context;
        TableMapping.forgetTables();
        for (String cls : mappings) {
            try {
                TableMapping.of(Class.forName(cls, true, context.getClassLoader())).ensureTable(db);
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "litepal.xml maps a missing class: " + cls);
            }
        }
        return db;
    }
}
