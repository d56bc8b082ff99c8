/*
 * Stand-in for LitePal's LitePalApplication (org.litepal), which no registry serves.
 * Written from the app's callers; it holds only what they use: MyApp extends it, and the
 * stand-in ORM (Connector, DataSupport) reads the application context it keeps.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    /** The running application, used by the stand-in ORM to open its database. */
    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException(
                    "LitePal stand-in: the application must extend org.litepal.LitePalApplication");
        }
        return sContext;
    }
}
