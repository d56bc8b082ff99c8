/*
 * Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework), which no registry serves.
 * Written from the app's callers; it holds only initSDK, which keeps nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }
}
