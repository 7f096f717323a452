/*
 * Reads the device IMEI from TelephonyManager and the Wi-Fi MAC address from WifiManager, one call
 * each.
 */
package com.eltenix.core.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Hardware identifiers; each lookup throws where the system denies it.
 */
public class TelephonyUtils {
    public static String getImei(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
    }

    public static String getMacAddress(Context context) {
        // The Wi-Fi service is fetched from the application context rather than the passed
        // context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}
