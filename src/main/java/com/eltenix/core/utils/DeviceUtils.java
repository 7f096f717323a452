package com.eltenix.core.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.eltenix.core.data.metrics.simple.IAdvertisingInfoListener;
import com.eltenix.core.utils.log.CoreLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.TimeZone;

/**
 * What the SDK reads about the device.
 */
public class DeviceUtils {
    /**
     * Asks the advertising-id service on a worker thread, as it may block; the listener hears only
     * of success.
     */
    public static void getAdvertiserID(final Context context, final IAdvertisingInfoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onAdvertisingIdLoaded(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
                } catch (Exception e) {
                    CoreLog.e("ElteNix", "Get advertising id failed, message " + e.getMessage(), e);
                }
            }
        }).start();
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressWarnings("deprecation")
    public static String getSerialId() {
        return Build.SERIAL;
    }

    /**
     * The screen's size in pixels, the smaller side first.
     */
    public static Point getScreenResolutionSorted(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(Math.min(metrics.widthPixels, metrics.heightPixels),
                Math.max(metrics.widthPixels, metrics.heightPixels));
    }

    public static int getScreenDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * The screen's diagonal in inches, to one decimal.
     */
    public static double getScreenInches(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double inches = Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
        return Math.round(inches * 10) / 10.0;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The local time zone's offset from UTC now, in seconds.
     */
    public static int getTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(getCurrentUnixTimeInMillis()) / 1000;
    }

    public static long getCurrentUnixTimeInMillis() {
        return System.currentTimeMillis();
    }
}
