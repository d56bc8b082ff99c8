/*
 * Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework), which no registry serves.
 * Written from the app's callers; it holds only initSDK, which records that it was called.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static volatile boolean initialized;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        initialized = true;
    }
}
