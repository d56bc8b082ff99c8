/*
 * Network checks that read the currently active network from the system connectivity service.
 */
package com.eldalor.activity.studentsEvaluate.refresh.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 *
 */
public class NetworkUtils {

    /**
     * 判断网络是否可用
     */
    public static boolean hasNetwork(Context cxt) {
        // Any throwable from the lookup is printed, and the method falls through to false instead
        // of throwing.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) cxt
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // A null active network counts as no network.
            return info != null && info.isAvailable();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * Exceptions here reach the caller. The result is true when the active network's type is
     * Wi-Fi, without checking whether it is available.
     */
    public static boolean isWifi(Context cxt) {
        ConnectivityManager connectMgr = (ConnectivityManager) cxt
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
