/*
 * Stand-in for the JPush SDK's TagAliasCallback (cn.jpush.android.api), which no registry
 * serves: the parameter type of JPushInterface.setTags/setAlias. The app passes only null for
 * it, so it holds no member.
 */
package cn.jpush.android.api;

public interface TagAliasCallback {
}
