package com.eldalor.activity.studentsEvaluate.util;

import android.content.Intent;

/**
 * Starts of screens inside the app: callers set the target class on the returned Intent.
 */
public class IntentUtil {

    /**
     * A fresh Intent each call, so extras never leak from one start to the next.
     */
    public static Intent getLauncherIntent() {
        return new Intent();
    }
}
