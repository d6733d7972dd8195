// Stand-in for the platform SDK's network check com.weltetia.jdsdk.utils.NetUtils.
package com.weltetia.jdsdk.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.jdsdk.JdSdk;

public final class NetUtils {

    private NetUtils() {
    }

    /**
     * Whether the device has a connected network, from the ConnectivityManager. Without an
     * Application there is nothing to ask, and the network counts as available.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        Application application = JdSdk.getInstance().getApplication();
        if (application == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
