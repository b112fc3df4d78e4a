/*
 * Tells whether the device has a connected active network right now. When there is no active
 * network, the device counts as offline.
 */
package app.booster.shared.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

    /**
     * True while the active network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so null is checked
        // before isConnected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
