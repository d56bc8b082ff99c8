/*
 * Stand-in for Tencent MTA's StatService (com.tencent.stat), which no registry serves.
 * Written from the app's callers; it holds only trackCustomEvent, which sends and keeps nothing.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {

    private StatService() {
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }
}
