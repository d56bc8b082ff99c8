/*
 * Stand-in for Tencent XGPush's XGPushManager (com.tencent.android.tpush), which no registry
 * serves. Written from the app's callers; it holds only setTag. Nothing is sent: the tags are
 * kept in TAGS, for tests to read.
 */
package com.tencent.android.tpush;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class XGPushManager {

    public static final Set<String> TAGS = Collections.synchronizedSet(new LinkedHashSet<String>());

    private XGPushManager() {
    }

    public static void setTag(Context context, String tagName) {
        TAGS.add(tagName);
    }
}
