package com.torrodex.shoppingguide.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torrodex.shoppingguide.GuideApplication;

/**
 * The device's network state.
 */
public class NetworkUtil {

    /** true when the active network is a connected wifi network. */
    public static boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) GuideApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
