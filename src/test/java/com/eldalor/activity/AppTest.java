package com.eldalor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.eldalor.util.OperatingSharedPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the app's tests: the stand-in server on a free loopback port, and the app's start. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    protected static final StubServer server = StubServer.shared();
    public static final String SCHOOL = "实验小学";

    @Before
    public void resetApp() throws Exception {
        server.reset();
        Field instance = InterfaceController.class.getDeclaredField("uniqueInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        MyApp.userInfo = null;
        MyApp.userCode = null;
        MyApp.userName = null;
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
