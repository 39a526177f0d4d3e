/*
 * Supplies two strings for tracking URLs from a Context: the package name as the app id, and a
 * one-word label for the active connection.
 */
package tv.melsadex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device facts filled into tracking URLs. Never returns null.
 */
public class DeviceUtility {

    public static final String NETWORK_OFFLINE = "offline";

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /**
     * A short name of the active connection ("wifi", "mobile", ...), or "offline" when there is
     * none.
     */
    public static String getNetworkType(Context context) {
        // A null ConnectivityManager is treated like having no network, rather than throwing.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as offline.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NETWORK_OFFLINE;
        }
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                // Every type other than these three, such as Bluetooth or VPN, collapses to other.
                return "other";
        }
    }
}
