/*
 * Two static helpers: one gives the current local time as text, the other a label for the active
 * network.
 */
package com.zalravel.diabetes.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NetworkUtil {

    public static String getCurrentDate() {
        // The pattern gives a 24-hour time with seconds in the device's time zone, and Locale.US
        // keeps the digits ASCII whatever the user's language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * "Wifi" or "Mobile" for a connected network of that type, otherwise another text.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "Wifi";
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "Mobile";
            }
        }
        // Reached when there is no active network, when it isn't connected, or when a connected
        // network is neither Wi-Fi nor mobile.
        return "Not connected to Internet";
    }
}
