/*
 * Checks the app's start-up against the server. SplashActivity validates a typed school name and
 * stores the school's URLs and codes in the GetSchoolPhoneInfoItem preferences. A later start
 * checks the stored status date before moving on, and MainActivity shows its tabs and survives
 * being recreated. Tests seed state through storeSchool and the preferences, build activities with
 * Robolectric and wait for background requests with waitFor or by advancing the main looper; pref
 * reads back what the code under test stored.
 */
package com.eldalor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldalor.util.DateUtil;
import com.eldalor.util.OperatingSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

/** The app's start: validating a school, the splash, the authorisation check and the main screen. */
public class StartTest extends AppTest {

    private String pref(String key) {
        // Reads one key from the GetSchoolPhoneInfoItem preference file; the tests compare unset
        // keys with an empty string.
        return OperatingSharedPreferences.getPrivateSharedPreferences(context(), "GetSchoolPhoneInfoItem", key);
    }

    private SplashActivity validate(String name) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no school stored, the splash shows the validation form.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_rv_validate).getVisibility());
        ((EditText) splash.findViewById(R.id.validate_et_name)).setText(name);
        splash.findViewById(R.id.validate_submit).performClick();
        return splash;
    }

    @Test
    public void firstStartStoresTheSchoolAndOpensTheMainScreen() {
        SplashActivity splash = validate(SCHOOL);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The service URL is the server's base URL plus /School.asmx, and the upload URL is the
        // base plus /upload.
        assertEquals(server.baseUrl() + "/School.asmx", pref("SchoolUrl"));
        assertEquals(SCHOOL, pref("SchoolName"));
        assertEquals(server.baseUrl() + "/upload", pref("UploadUrl"));
        assertFalse(pref("RootCode").isEmpty());
        assertFalse(pref("RootType").isEmpty());
        // The typed name is sent unchanged as schoolName.
        assertEquals(SCHOOL, server.lastParam("GetSchoolPhoneInfoItem", "schoolName"));
    }

    @Test
    public void unknownOrEmptySchoolNameStaysOnTheForm() {
        SplashActivity splash = validate("没有这个学校");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context().getString(R.string.not_exit_school), ShadowToast.getTextOfLatestToast());
        // An unknown name leaves SchoolUrl unset.
        assertEquals("", pref("SchoolUrl"));

        ((EditText) splash.findViewById(R.id.validate_et_name)).setText("  ");
        // A name of only spaces is rejected at once with a toast, without a request, so no wait is
        // needed.
        splash.findViewById(R.id.validate_submit).performClick();
        assertEquals("请输入学校名字", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt starts another activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartShowsTheCoverStoresTheCodeAndPassesANewerVersion() {
        storeSchool();
        // Today's date as SchoolStatusDate lets the start go on without the authorisation dialog
        // that an old date raises in the next test.
        OperatingSharedPreferences.setPrivateSharedPreferences(context(), "GetSchoolPhoneInfoItem", "SchoolStatusDate",
                DateUtil.date2string(new Date(), "yyyyMMdd"));
        // A different version on the server makes the splash hand a download link to the main
        // screen.
        server.setAppVersion("2.2.6.1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash stores SchoolCode and asks for basic info in the background; both are awaited
        // before checking.
        waitFor(() -> !pref("SchoolCode").isEmpty() && !server.calls("GetPhoneBasicInfoItem").isEmpty());
        waitFor(() -> ((ImageView) splash.findViewById(R.id.splash_image)).getDrawable() != null);
        assertEquals(server.store().school().get("SchoolCode").getAsString(), pref("SchoolCode"));
        // Advancing three seconds lets the splash's delayed start of MainActivity run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // appAndroidUrl is a link on the server's base URL.
        assertTrue(main.getStringExtra("appAndroidUrl").startsWith(server.baseUrl()));
    }

    @Test
    public void expiredTrialHoldsTheStartAndTheServerRefuses() {
        storeSchool();
        // The long literal keeps 400 days in milliseconds, 34,560,000,000, from overflowing an
        // int.
        String longAgo = DateUtil.date2string(new Date(System.currentTimeMillis() - 400L * 24 * 3600 * 1000), "yyyyMMdd");
        OperatingSharedPreferences.setPrivateSharedPreferences(context(), "GetSchoolPhoneInfoItem", "SchoolStatusDate", longAgo);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> {
            // Each poll advances the clock by one second, since the dialog comes only after
            // delayed work.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowDialog.getLatestDialog() != null;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("授权提醒", shadowOf(dialog).getTitle().toString());
        // Confirming asks the server for the school's status; its refusal is shown as a toast
        // while the dialog stays up.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "学校尚未购买授权版本，请联系学校!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SCHOOL, server.lastParam("GetSchoolPhoneStatusID", "schoolName"));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The stored date is not renewed when the server refuses.
        assertEquals(longAgo, pref("SchoolStatusDate"));
    }

    @Test
    public void mainScreenShowsItsFourTabs() {
        storeSchool();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("appAndroidUrl", "")).setup().get();
        assertEquals(SCHOOL, ((TextView) main.findViewById(R.id.titleText)).getText().toString());
        // Three tabs are clicked here; the home tab is the one shown at start.
        int[] tabs = { R.id.tab_classification, R.id.tab_schedule, R.id.tab_more };
        String[] titles = { context().getString(R.string.classification), context().getString(R.string.tab_schedule), context().getString(R.string.more) };
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The last fragment found unhidden is taken as the one on screen.
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (!f.isHidden())
                    shown = f;
            assertNotNull(shown);
            // The title is read from the fragment's own view, so the activity's title bar cannot
            // match instead.
            assertEquals(titles[i], ((TextView) shown.getView().findViewById(R.id.titleText)).getText().toString());
        }
        // The schedule list is expected to hold its seven day rows once its load ends.
        waitFor(() -> ((ListView) main.findViewById(R.id.lv)).getCount() == 7);
    }

    @Test
    public void recreatedMainScreenShowsOneTabFillsTheHomeListAndItsTabsWork() {
        storeSchool();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("appAndroidUrl", "")).setup();
        // Visiting several tabs adds their fragments before the activity is recreated.
        for (int tab : new int[] { R.id.tab_classification, R.id.tab_more, R.id.tab_home }) {
            controller.get().findViewById(tab).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // workersDone is called before recreate so the background work started by the tab clicks
        // finishes first.
        workersDone();
        controller.recreate();
        MainActivity main = controller.get();
        int shown = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (!f.isHidden())
                shown++;
        // After recreate exactly one fragment is visible, not every fragment restored from before.
        assertEquals(1, shown);
        ListView list = (ListView) main.findViewById(R.id.refresh);
        waitFor(() -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount());
        // The More fragment is found by its tag tab1, and clicking its first row must still start
        // an activity after recreate.
        ListView menu = (ListView) main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.discovery_listview);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }
}
