/*
 * Runs as a JUnit test that starts the app the way a launcher would: it resolves the package's
 * launch intent, builds that activity under Robolectric and prints the visible text of its view
 * tree. When the school system property is set, it types that name on the first screen and submits
 * it. If a next activity is started, it builds it as MainActivity and prints it too.
 */
package com.eldalor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the program (README): the stand-in server, then the manifest's launcher activity in
 * Robolectric; prints what the first screen shows. With -Dschool=NAME it types the school name,
 * submits it and prints the main screen too.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.baseUrl());
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // The launcher class is looked up from the manifest rather than named, so the first screen
        // follows the manifest.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        print(activity);
        String school = System.getProperty("school");
        // Without the property the run ends after printing the first screen.
        if (school != null) {
            ((EditText) activity.findViewById(R.id.validate_et_name)).setText(school);
            activity.findViewById(R.id.validate_submit).performClick();
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null)
                print(Robolectric.buildActivity(MainActivity.class, next).setup().get());
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false for a hidden view or any view inside a hidden parent, so whole hidden
        // branches are skipped.
        if (!view.isShown())
            return;
        // Edit fields print their hint in brackets, so empty inputs still appear; other text views
        // print only when they hold text.
        if (view instanceof EditText)
            System.out.println("[" + ((EditText) view).getHint() + "]");
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        // Children are visited in order and depth first, so the output follows the layout tree.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
