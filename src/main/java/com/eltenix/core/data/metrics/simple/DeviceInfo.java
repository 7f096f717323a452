/*
 * Builds a "di" metric describing the device: OS version, screen size and density, root status,
 * MAC, IMEI, serial number, several device identifiers, manufacturer, model and time-zone offset.
 * Both constructors add the same common parameters and differ only in how the advertising id
 * arrives. One constructor passes a listener to DeviceUtils that adds the id when it is loaded;
 * the other takes the id directly. Most lookups run in their own try block, so one failing value
 * is logged under "ElteNix" and skipped while the rest are still added.
 */
package com.eltenix.core.data.metrics.simple;

import identity.OdinProvider;
import identity.UdidProvider;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.utils.DeviceUtils;
import com.eltenix.core.utils.TelephonyUtils;
import com.eltenix.core.utils.RootChecker;
import com.eltenix.core.utils.log.CoreLog;

public final class DeviceInfo extends Metric {
    private static final long serialVersionUID = 3;

    public DeviceInfo(Context context) {
        super("Device Info", "di");
        // The advertising id is added by the listener callback, so it may appear in the parameters
        // only after this constructor has returned.
        DeviceUtils.getAdvertiserID(context, new AdvertisingIdListener(this));
        this.addCommonParameters(context);
    }

    public DeviceInfo(Context context, String advertisingId) {
        super("Device Info", "di");
        // The given id is stored as is, including null or an empty string.
        this.addParameter("advertisingId", advertisingId);
        this.addCommonParameters(context);
    }

    private void addRootStatus() {
        try {
            // Stored as 1 or 0 rather than a boolean.
            this.addParameter("isRooted", RootChecker.isRooted() ? 1 : 0);
        } catch (Exception e) {
            CoreLog.e("ElteNix", String.format("Get is device rooted failed, message %s", e.getMessage()), e);
        }

    }

    /**
     * Each identifier has its own try block, so a failure getting one does not stop the others
     * from being added.
     */
    private void addIdentifiers(Context context) {
        try {
            this.addParameter("androidId", DeviceUtils.getAndroidID(context));
        } catch (Exception e) {
            CoreLog.e("ElteNix", String.format("Get ID failed, message %s", e.getMessage()), e);
        }

        try {
            this.addParameter("odin", OdinProvider.getOdin(context));
        } catch (Exception e) {
            CoreLog.e("ElteNix", String.format("Get ID failed, message %s", e.getMessage()), e);
        }

        try {
            this.addParameter("d2dUdid", UdidProvider.getUdid(context));
        } catch (Exception e) {
            CoreLog.e("ElteNix", String.format("Get ID failed, message %s", e.getMessage()), e);
        }

    }

    private void addSerialId() {
        try {
            String serialId = DeviceUtils.getSerialId();
            // A null serial number is left out rather than stored.
            if (serialId != null) {
                this.addParameter("serialId", serialId);
            }
        } catch (Exception e) {
            CoreLog.e("ElteNix", String.format("Get serial number failed, message %s", e.getMessage()), e);
        }

    }

    private void addScreenInfo(Context context) {
        try {
            Point resolution = DeviceUtils.getScreenResolutionSorted(context);
            // Written as x, then the letter x, then y, using the point in the order DeviceUtils
            // returns it.
            this.addParameter("screenResolution", resolution.x + "x" + resolution.y);
        } catch (Exception e) {
            CoreLog.e("ElteNix", String.format("Get device resolution failed, message %s", e.getMessage()), e);
        }

        try {
            this.addParameter("screenDpi", DeviceUtils.getScreenDpi(context));
        } catch (Exception e) {
            CoreLog.e("ElteNix", String.format("Get device resolution failed, message %s", e.getMessage()), e);
        }

        try {
            this.addParameter("inch", DeviceUtils.getScreenInches(context));
        } catch (Exception e) {
            CoreLog.e("ElteNix", String.format("Get device resolution failed, message %s", e.getMessage()), e);
        }

    }

    private void addImei(Context context) {
        try {
            String imei = TelephonyUtils.getImei(context);
            // IMEI is added only when it is neither null nor empty.
            if (imei != null && !imei.equals("")) {
                this.addParameter("imei", imei);
            }
        } catch (Exception e) {
            CoreLog.e("ElteNix", String.format("Get IMEI failed, message %s", e.getMessage()), e);
        }

    }

    /**
     * Manufacturer, model, time-zone offset, OS version and the fixed "Android" value are added
     * outside any try block, so an exception from those calls escapes the constructor.
     */
    private void addCommonParameters(Context context) {
        this.addSerialId();
        this.addParameter("deviceVersion", Build.VERSION.RELEASE);
        this.addScreenInfo(context);
        this.addParameter("deviceOS", "Android");
        this.addRootStatus();
        this.addMacAddress(context);
        this.addImei(context);
        this.addIdentifiers(context);
        this.addParameter("manufacturer", DeviceUtils.getManufacturer());
        this.addParameter("model", DeviceUtils.getModel());
        this.addParameter("timeZoneOffset", DeviceUtils.getTimeZoneOffset());
    }

    private void addMacAddress(Context context) {
        try {
            String macAddress = TelephonyUtils.getMacAddress(context);
            // An empty MAC is skipped; a null one makes equals throw, which the catch logs.
            if (!macAddress.equals("")) {
                this.addParameter("macWifi", macAddress);
            }
        } catch (Exception e) {
            CoreLog.e("ElteNix", String.format("Get mac address failed, message %s", e.getMessage()), e);
        }

    }
    /**
     * Holds the DeviceInfo to update, so a late callback still writes into the same metric object.
     */
    private class AdvertisingIdListener implements IAdvertisingInfoListener {
        final DeviceInfo deviceInfo;
        private AdvertisingIdListener(final DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public void onAdvertisingIdLoaded(String advertisingId) {
            this.deviceInfo.addParameter("advertisingId", advertisingId);
        }
    }
}
