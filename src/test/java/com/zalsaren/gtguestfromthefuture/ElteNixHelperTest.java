/*
 * Drives the game's analytics helper through a real MainActivity and reads what it recorded from
 * the SDK client's metrics storage. start sets the consent flag before the activity is built, then
 * takes the helper that the activity created. Level entries are read as JSON, with custom events
 * under ce grouped by name and other kinds under their short codes. Helper calls take Bundles
 * built by bundle().
 */
package com.zalsaren.gtguestfromthefuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.eltenix.core.logic.SDKClient;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ElteNixHelperTest {
    private ElteNixHelper start(boolean consent) {
        // Set before the activity is built, so the helper starts with this consent.
        Callback.sGDPRAccept = consent;
        return Robolectric.buildActivity(MainActivity.class).setup().get().mElteNix;
    }

    private static JSONObject recorded() {
        return SDKClient.getInstance().getUsersStorages().getMetricsStorage().toJSON();
    }

    private static JSONObject events(String level) throws Exception {
        return recorded().getJSONObject(level).getJSONObject("events");
    }

    /** The records of the custom event of that name at the level. */
    private static JSONArray customEvents(String level, String name) throws Exception {
        // Returns an empty array when no record has the name, so callers can check for length 0
        // instead of catching.
        JSONArray names = events(level).getJSONArray("ce");
        for (int i = 0; i < names.length(); i++) {
            if (names.getJSONObject(i).getString("name").equals(name)) {
                return names.getJSONObject(i).getJSONArray("entries");
            }
        }
        return new JSONArray();
    }

    private static Bundle bundle(String key, Object value) {
        Bundle bundle = new Bundle();
        // Integers go in as ints, and every other value is cast to String, so only an Integer or a
        // String may be passed.
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else {
            bundle.putString(key, (String) value);
        }
        return bundle;
    }

    @Test
    public void startWithConsentRecordsSessionAndDevice() throws Exception {
        start(true);
        JSONObject session = events("1").getJSONArray("ss").getJSONObject(0);
        assertEquals(1, session.getInt("level"));
        // The device info recorded at start has an empty advertising id.
        assertEquals("", events("1").getJSONArray("di").getJSONObject(0).getString("advertisingId"));
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(MainActivity.getUDID().getBytes("UTF-8"));
        // The account id is the SHA-256 of the udid's UTF-8 bytes as 64 lowercase hex digits;
        // %064x keeps the leading zeros that BigInteger drops.
        assertEquals(String.format("%064x", new BigInteger(1, hash)), PurchaseController.sObfuscatedAccountId);
        assertTrue(ShadowLog.getLogsForTag("NE-DTD").stream().anyMatch(l -> l.msg.startsWith("onPushServiceRegistrationSuccessful")));
    }

    @Test
    public void consentTurnsRecordingOnAndOff() throws Exception {
        ElteNixHelper helper = start(false);
        helper.LogCustomEvent("before", null);
        // Without consent nothing is recorded at all, not even a level entry.
        assertEquals(0, recorded().length());
        helper.SetGDPRAccept(true);
        helper.LogCustomEvent("quest", bundle("stage", 3));
        helper.SetGDPRAccept(false);
        helper.LogCustomEvent("quest", null);
        JSONArray quests = customEvents("1", "quest");
        // Only the quest logged while consent was given is kept.
        assertEquals(1, quests.length());
        // The int parameter 3 is recorded as the string "3".
        assertEquals("3", quests.getJSONObject(0).getJSONObject("parameters").getString("stage"));
    }

    @Test
    public void currencyTotalsAndBalanceGoToTheNextLevel() throws Exception {
        ElteNixHelper helper = start(true);
        // The last argument 0 counts toward earned and 1 toward bought, giving gold 5 earned and
        // gold 7 bought below.
        helper.CurrencyAccrual("gold", 5, "chest", 0);
        helper.CurrencyAccrual("gold", 7, "shop", 1);
        helper.CurrentBalance(bundle("gold", "10"));
        // The level-up balance of gold 12 wins over the earlier current balance of 10, and the
        // totals land on level 2, not level 1.
        helper.LevelUp(2, bundle("gold", 12));
        helper.LogCustomEvent("arrived", null);
        JSONObject level = recorded().getJSONObject("2");
        assertTrue(level.getLong("timestamp") > 0);
        assertEquals(12, level.getJSONObject("balance").getInt("gold"));
        assertEquals(5, level.getJSONObject("earned").getInt("gold"));
        assertEquals(7, level.getJSONObject("bought").getInt("gold"));
        // Events logged after the level-up are filed under level 2.
        assertEquals(1, customEvents("2", "arrived").length());
        assertFalse(recorded().getJSONObject("1").has("balance"));
    }

    @Test
    public void progressionTravelsWithEventsUntilFinished() throws Exception {
        ElteNixHelper helper = start(true);
        helper.StartProgressionEvent("dungeon", "map");
        helper.LogCustomEvent("inside", null);
        helper.FinishProgressionEvent("dungeon", 30, true, bundle("gold", 2), bundle("xp", 10));
        helper.LogCustomEvent("outside", null);
        // While the progression is open, events carry its name in inProgress; after it is finished
        // they do not.
        assertEquals("[\"dungeon\"]", customEvents("1", "inside").getJSONObject(0).getJSONArray("inProgress").toString());
        assertFalse(customEvents("1", "outside").getJSONObject(0).has("inProgress"));
        JSONObject progression = events("1").getJSONArray("pe").getJSONObject(0);
        assertEquals("dungeon", progression.getString("place"));
        assertEquals("map", progression.getString("source"));
        assertEquals(30, progression.getInt("duration"));
        assertTrue(progression.getBoolean("success"));
        // The first bundle becomes spent and the second becomes earned.
        assertEquals(2, progression.getJSONObject("spent").getInt("gold"));
        assertEquals(10, progression.getJSONObject("earned").getInt("xp"));
    }

    @Test
    public void purchasesAndRestoredSubscriptions() throws Exception {
        ElteNixHelper helper = start(true);
        Bundle payment = bundle("id", "gems");
        payment.putString("orderId", "o1");
        payment.putFloat("amount", 1.5f);
        payment.putString("currency", "USD");
        helper.OnPurchased(payment);
        Bundle subscription = bundle("id", "vip");
        subscription.putString("orderId", "o2");
        subscription.putBoolean("subscrube", true);
        subscription.putBoolean("restore", true);
        subscription.putString("originalJson", "{\"productId\":\"vip\",\"orderId\":\"o2\"}");
        helper.OnPurchased(subscription);
        // Two restores still give a single sbsr record.
        helper.OnRestored(null);
        helper.OnRestored(null);

        JSONObject real = events("1").getJSONArray("rp").getJSONObject(0);
        // Real payments are named with the package name and a dot before the store id.
        assertEquals("com.zalsaren.gtguestfromthefuture.gems", real.getString("name"));
        assertEquals("o1", real.getJSONArray("entries").getJSONObject(0).getString("orderId"));
        assertEquals("com.zalsaren.gtguestfromthefuture.vip", events("1").getJSONArray("sbs").getJSONObject(0).getString("productId"));
        JSONArray history = events("1").getJSONArray("sbsr");
        assertEquals(1, history.length());
        JSONObject transaction = history.getJSONObject(0).getJSONArray("transactions").getJSONObject(0);
        // The restored transaction keeps the bare product id from originalJson, without the
        // package prefix.
        assertEquals("vip", transaction.getString("productID"));
        assertEquals("[\"o2\"]", transaction.getJSONArray("transactionIds").toString());
    }

    @Test
    public void virtualPaymentRecordsPurchaseAndSpentTotals() throws Exception {
        ElteNixHelper helper = start(true);
        helper.VirtualCurrencyPayment("sword", "weapon", 1, 50, "gold");
        helper.LevelUp(2, null);
        helper.LogCustomEvent("arrived", null);
        JSONObject purchase = events("1").getJSONArray("vp").getJSONObject(0);
        assertEquals("sword", purchase.getString("purchaseId"));
        assertEquals(50, purchase.getJSONObject("purchasePrice").getInt("gold"));
        // The 50 gold paid is counted as spent on the next level, 2.
        assertEquals(50, recorded().getJSONObject("2").getJSONObject("spent").getInt("gold"));
    }
}
