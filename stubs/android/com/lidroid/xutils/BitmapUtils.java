/*
 * Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils), which no registry serves.
 * Written from the app's callers: HomeFm only constructs one (and never uses it), so the
 * constructor is all it holds.
 */
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }
}
