/*
 * Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api), which no registry
 * serves. Written from the app's callers; it holds only setDebugMode, init,
 * getRegistrationID, setTags, setAlias, setAliasAndTags, onResume and onPause. Nothing goes
 * over the network: the tags and alias the app sets are kept in the public static fields
 * below, for tests to read; the other calls keep nothing.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    /** The registration id handed out; set it before a test to change it. */
    public static volatile String registrationId = "stand-in-jpush-registration-id";
    /** The tags last set (null until set; an empty set after setTags(.., null, ..)). */
    public static volatile Set<String> tags;
    /** The alias last set (null until set). */
    public static volatile String alias;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags = copy(newTags);
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
    }

    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
        alias = newAlias;
        tags = copy(newTags);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    private static Set<String> copy(Set<String> s) {
        return Collections.unmodifiableSet(s == null ? new LinkedHashSet<String>()
                : new LinkedHashSet<String>(s));
    }
}
