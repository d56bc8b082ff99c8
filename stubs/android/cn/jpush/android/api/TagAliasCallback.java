/*
 * Stand-in for the JPush SDK's TagAliasCallback (cn.jpush.android.api), which no registry
 * serves. The app passes only null for it (JPushInterface.setTags/setAlias); the stand-in
 * JPushInterface answers a non-null one at once with code 0.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
