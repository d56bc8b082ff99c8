/*
 * Stand-in for Tencent MTA's StatService (com.tencent.stat), which no registry serves.
 * Written from the app's callers; it holds only trackCustomEvent. Nothing is sent: each event
 * is recorded as "name" or "name:arg1,arg2" in EVENTS, for tests to read.
 */
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatService {

    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private StatService() {
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(eventId));
        if (args != null && args.length > 0) {
            sb.append(':');
            for (int i = 0; i < args.length; i++) {
                sb.append(i == 0 ? "" : ",").append(args[i]);
            }
        }
        EVENTS.add(sb.toString());
    }
}
