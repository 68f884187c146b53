/*
 * Answers whether the device is online by asking the system's ConnectivityManager for its active
 * network; no manager or no active network counts as offline.
 */
package com.quaberen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection before a request is queued.
 */
public class NetworkManager {

    @SuppressWarnings("deprecation")
    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is active but still connecting gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
