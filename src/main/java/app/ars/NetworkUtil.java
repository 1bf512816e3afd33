/*
 * Reports whether the current default network is cellular or Wi-Fi, each through two checks. One
 * check reads the transport flags in the active Network's capabilities; the other reads the type
 * of the legacy active NetworkInfo. A true from either check counts. Any exception is logged and
 * treated as false, so with no connection both methods return false.
 */
package app.ars;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public abstract class NetworkUtil {

    /**
     * モバイルデータ通信か判定
     */
    public static boolean isCellular(Context context) {
        // Starts false, so an exception anywhere below leaves the answer as not cellular.
        boolean isCellular = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            boolean hasTransportCellular = false;
            Network network = connectivityManager.getActiveNetwork();
            // Capabilities can be null, for example when no network is active; the transport check
            // then stays false.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                hasTransportCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }

            boolean isActiveCellular = false;
            // The legacy check has its own try, so a failure there still keeps the capabilities
            // result.
            try {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    isActiveCellular = true;
                }
            } catch (Throwable e) {
                Logger.log(e);
            }

            // Either source is enough. For example, capabilities reporting cellular with a null
            // NetworkInfo still gives true.
            isCellular = hasTransportCellular | isActiveCellular;

            Logger.log("isCellularNetwork hasTransportCellular: %b, isActiveCellular: %b", hasTransportCellular, isActiveCellular);
        } catch (Throwable e) {
            Logger.log(e);
        }
        Logger.log(TextUtil.appendBoolean("isCellular:", isCellular));
        return isCellular;
    }

    /**
     * WiFi接続か判定
     */
    public static boolean isWifi(Context context) {
        // Mirrors isCellular with TRANSPORT_WIFI and TYPE_WIFI. Only the active network is
        // examined, so with Wi-Fi active and mobile data on standby, isWifi is true and isCellular
        // is false.
        boolean isWifi = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            boolean hasTransportWifi = false;
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                hasTransportWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            }

            boolean isActiveWifi = false;
            try {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    isActiveWifi = true;
                }
            } catch (Throwable e) {
                Logger.log(e);
            }

            isWifi = hasTransportWifi | isActiveWifi;

            Logger.log("isWifeNetwork hasTransportWifi: %b, isActiveWifi: %b", hasTransportWifi, isActiveWifi);
        } catch (Throwable e) {
            Logger.log(e);
        }
        Logger.log(TextUtil.appendBoolean("isWifi:", isWifi));
        return isWifi;
    }
}
