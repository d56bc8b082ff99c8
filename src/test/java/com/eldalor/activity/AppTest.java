package com.eldalor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.eldalor.util.OperatingSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

/** Base of the app's tests: the stand-in server on a free loopback port, and the app's start. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    protected static final StubServer server = StubServer.shared();
    public static final String SCHOOL = "实验小学";

    private Set<Thread> before;

    @Before
    public void resetApp() throws Exception {
        before = Thread.getAllStackTraces().keySet();
        server.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Field instance = InterfaceController.class.getDeclaredField("uniqueInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the in-app broadcasts go through a process-wide manager: a new one drops the last test's screens
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // a test that ends between two taps leaves ButterKnife's shared click flag off
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        MyApp.userInfo = null;
        MyApp.userCode = null;
        MyApp.userName = null;
    }

    /**
     * Waits for the worker threads this test's screens started, so that none of them writes into
     * the next test's database or server state.
     */
    @After
    public void finishWorkers() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (!before.contains(thread) && thread.getName().startsWith("Thread-"))
                thread.join(Math.max(1, end - System.currentTimeMillis()));
    }

    /** Runs the main looper until the worker threads the test's screens started have ended, then once more. */
    protected void workersDone() {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("Thread-")));
        // a worker may post its last message just before it ends
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the school as a first start's validation does, so the next start opens the main screen. */
    protected void storeSchool() {
        String[][] values = { { "SchoolName", SCHOOL }, { "SchoolUrl", server.baseUrl() + "/School.asmx" },
                { "RootCode", server.store().school().get("RootCode").getAsString() },
                { "RootType", server.store().school().get("RootType").getAsString() },
                { "UploadUrl", server.baseUrl() + "/upload" } };
        for (String[] value : values)
            OperatingSharedPreferences.setPrivateSharedPreferences(context(), "GetSchoolPhoneInfoItem", value[0], value[1]);
    }

    /** The seed's users (stubs/server/seed.json): code, password and the login form's radio button. */
    protected static final String[] TEACHER = { "T1001", "t123456" }, STUDENT = { "S1001", "s123456" }, PARENT = { "P1001", "p123456" };

    /**
     * Logs in through the login screen as the More tab opens it, with the school stored; returns
     * the finished login screen.
     */
    protected LogonActivity login(String[] user) {
        storeSchool();
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        ((EditText) logon.findViewById(R.id.user_name)).setText(user[0]);
        ((EditText) logon.findViewById(R.id.user_password)).setText(user[1]);
        int type = user == STUDENT ? R.id.login_student : user == PARENT ? R.id.login_parent : R.id.login_teacher;
        ((RadioButton) logon.findViewById(type)).setChecked(true);
        logon.findViewById(R.id.login_bt).performClick();
        waitFor(logon::isFinishing);
        return logon;
    }

    /** Runs the main looper until the condition holds, while the app's worker threads talk to the server. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
