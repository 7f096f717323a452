/*
 * Checks how a real-payment metric merges and groups its payments, and which fields device info
 * writes. Both read their results back through toJSON. The session id is set on the shared SDK
 * client first, because payments record it.
 */
package com.eltenix.core.data.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.eltenix.core.data.metrics.aggregated.realpayment.RealPaymentMetric;
import com.eltenix.core.data.metrics.simple.DeviceInfo;
import com.eltenix.core.logic.SDKClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetricsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void realPaymentsGroupByNameAndMerge() throws Exception {
        SDKClient.getInstance().getUsersStorages().getDataStorage().setSessionId(42);
        RealPaymentMetric metric = new RealPaymentMetric("gold pack", "o1", 0.5f, "USD");
        RealPaymentMetric other = new RealPaymentMetric("gold pack", "o2", 1f, "EUR");
        // other now holds payments under two names, gold pack and gems, and the merge below brings
        // both in.
        other.addEntry((Metric) new RealPaymentMetric("gems", "o3", 2f, "USD"));
        metric.addRecordParameter("store", "play");
        // The merge is expected to return false yet still take in both of other's payments, giving
        // three in all.
        assertFalse(metric.addEntry((Metric) other));
        assertEquals(3, metric.size());

        JSONArray names = metric.toJSON().getJSONArray("entries");
        assertEquals(2, names.length());
        // Names are written form-encoded, a space as a plus, and their order is not relied on.
        JSONObject pack = names.getJSONObject(0).getString("name").equals("gold+pack") ? names.getJSONObject(0) : names.getJSONObject(1);
        JSONArray payments = pack.getJSONArray("entries");
        assertEquals(2, payments.length());
        assertEquals("o1", payments.getJSONObject(0).getString("orderId"));
        assertEquals("USD", payments.getJSONObject(0).getString("currencyCode"));
        assertEquals(42, payments.getJSONObject(0).getLong("sessionId"));
        assertEquals("play", payments.getJSONObject(0).getString("store"));
        // The record parameter set on metric stays on its own payment o1 and does not reach the
        // merged o2.
        assertFalse(payments.getJSONObject(1).has("store"));
    }

    @Test
    public void deviceInfoDropsOnlyTheFieldsThatFail() throws Exception {
        JSONObject info = new DeviceInfo(context, "ad-1").toJSON();
        assertEquals("ad-1", info.getString("advertisingId"));
        assertEquals("Android", info.getString("deviceOS"));
        String[] resolution = info.getString("screenResolution").split("x");
        assertTrue(Integer.parseInt(resolution[0]) <= Integer.parseInt(resolution[1]));
        assertTrue(info.has("d2dUdid") && info.has("model") && info.has("timeZoneOffset"));
        // With no Android id set, only odin is missing; the other fields are still written.
        assertFalse(info.has("odin"));

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        info = new DeviceInfo(context, "ad-1").toJSON();
        // Once the Android id is set, odin appears as the hex string expected for that id.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", info.getString("odin"));
    }

    @Test
    public void deviceInfoReceivesTheAdvertisingIdLater() throws Exception {
        DeviceInfo info = new DeviceInfo(context);
        // The advertising id arrives later, so this polls up to 100 times at 20 ms, about two
        // seconds, before checking.
        for (int i = 0; i < 100 && !info.toJSON().has("advertisingId"); i++) {
            Thread.sleep(20);
        }
        assertFalse(info.toJSON().getString("advertisingId").isEmpty());
    }
}
