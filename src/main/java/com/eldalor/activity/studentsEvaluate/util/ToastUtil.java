/*
 * Both public methods go through showCenter, so they differ only in the Toast duration constant
 * they pass.
 */
package com.eldalor.activity.studentsEvaluate.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts shown in the middle of the screen.
 */
public class ToastUtil {

    public static void ToastShortCenter(Context context, String message) {
        showCenter(context, message, Toast.LENGTH_SHORT);
    }

    public static void ToastLongCenter(Context context, String message) {
        showCenter(context, message, Toast.LENGTH_LONG);
    }

    private static void showCenter(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        // Gravity.CENTER with zero x and y offsets puts the toast in the exact middle instead of
        // its default place near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
