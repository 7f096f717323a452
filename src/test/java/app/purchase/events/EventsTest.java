/*
 * Checks the JSON and text that each analytics event writes, and the restore-state model. Each
 * event's getJson string is parsed back with JSONObject and its keys are read one by one, while
 * toString output is checked by substring. The events are built from plain values, so no Android
 * setup or shared state is needed.
 */
package app.purchase.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.session.events.SessionEvent;
import app.session.events.SessionEventWithLength;

import com.eltenix.analytics.internal.storage.EventParam;

import core.PurchasePrices;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import params.BooleanParam;
import params.LongParam;

public class EventsTest {
    /**
     * A one-entry in-progress list shared by several cases; Arrays.asList gives a fixed-size list,
     * so nothing may add to it.
     */
    private static final List<String> IN_PROGRESS = Arrays.asList("cave");

    @Test
    public void sessionEventsLeaveOutAnEmptyInProgress() throws Exception {
        // An empty in-progress list must leave the inProgress key out of the JSON entirely, rather
        // than write an empty array.
        JSONObject start = new JSONObject(new SessionEvent(5, 7, 2, Collections.<String>emptyList()).getJson());
        assertEquals("ss", start.getString("code"));
        assertEquals(5, start.getLong("timestamp"));
        assertEquals(7, start.getLong("sessionId"));
        assertEquals(2, start.getInt("level"));
        assertFalse(start.has("inProgress"));

        SessionEventWithLength end = new SessionEventWithLength(7, 60, 2, IN_PROGRESS);
        JSONObject json = new JSONObject(end.getJson());
        assertEquals("ue", json.getString("code"));
        assertEquals(60, json.getLong("length"));
        assertEquals("cave", json.getJSONArray("inProgress").getString(0));
        // toString lists in-progress names in brackets; with a null list that part is left out.
        assertTrue(end.toString().contains("inProgress: [cave]"));
        assertFalse(new SessionEventWithLength(7, 60, 2, null).toString().contains("inProgress"));
    }

    @Test
    public void paymentEventsWriteTheirFields() throws Exception {
        // Qualified as core.SerializableEvent; its Kotlin property code is read from Java as
        // getCode().
        List<core.SerializableEvent> events = Arrays.asList(
                new RestorePurchaseEvent(7, 2, 0.5, "o1", "vip", "USD", IN_PROGRESS),
                new SubscriptionEvent(7, 2, 0.5, "o1", "vip", "USD", null));
        for (core.SerializableEvent event : events) {
            JSONObject json = new JSONObject(event.getJson());
            assertEquals(event.getCode(), json.getString("code"));
            // A delta of 0 asks for an exact match, which holds because 0.5 is exact in binary
            // floating point.
            assertEquals(0.5, json.getDouble("price"), 0);
            assertEquals("o1", json.getString("orderId"));
            assertEquals("vip", json.getString("productId"));
            assertEquals("USD", json.getString("currencyCode"));
            assertTrue(event.toString().contains("orderId: o1"));
        }
        assertEquals(Arrays.asList("rp", "sbs"), Arrays.asList(events.get(0).getCode(), events.get(1).getCode()));
        // Only the event given a non-null in-progress list writes the key; null gives no key.
        assertTrue(new JSONObject(events.get(0).getJson()).has("inProgress"));
        assertFalse(new JSONObject(events.get(1).getJson()).has("inProgress"));
    }

    @Test
    public void subscriptionRestoreListsTransactions() throws Exception {
        SubscriptionRestoreEvent event = new SubscriptionRestoreEvent(7,
                Collections.singletonList(new Transaction("vip", new JSONArray(Arrays.asList("o1", "o2")))));
        JSONObject json = new JSONObject(event.getJson());
        assertEquals("sbsr", json.getString("code"));
        JSONObject transaction = json.getJSONArray("transactions").getJSONObject(0);
        assertEquals("vip", transaction.getString("productID"));
        assertEquals("o2", transaction.getJSONArray("transactionIds").getString(1));
        // In toString each transaction id sits on its own line after three tabs and a space.
        assertTrue(event.toString().contains("\t\t\t o2\n"));
        // No transactions still writes an empty transactions array rather than dropping the key.
        assertEquals(0, new JSONObject(new SubscriptionRestoreEvent(7, Collections.<Transaction>emptyList()).getJson())
                .getJSONArray("transactions").length());
    }

    @Test
    public void virtualPurchaseWritesPricesAndIgnoresTimeInEquality() throws Exception {
        PurchasePrices prices = new PurchasePrices(Collections.singletonMap("gold", 50));
        VirtualPurchaseEvent event = new VirtualPurchaseEvent(2, 7, 1, prices, "weapon", "sword", null);
        JSONObject json = new JSONObject(event.getJson());
        assertEquals("vp", json.getString("code"));
        // Prices are written as an object of currency to amount, here gold 50.
        assertEquals(50, json.getJSONObject("purchasePrice").getInt("gold"));
        assertEquals("sword", json.getString("purchaseId"));
        assertTrue(event.toString().contains("parameter key: gold value: 50"));
        // Sleeping makes any creation time of the second event differ, so the equality below shows
        // that time plays no part in equals or hashCode.
        Thread.sleep(2);
        VirtualPurchaseEvent later = new VirtualPurchaseEvent(2, 7, 1,
                new PurchasePrices(Collections.singletonMap("gold", 50)), "weapon", "sword", null);
        assertEquals(event, later);
        assertEquals(event.hashCode(), later.hashCode());
        // The in-progress list does count: the same event with one is not equal.
        assertNotEquals(event, new VirtualPurchaseEvent(2, 7, 1, prices, "weapon", "sword", IN_PROGRESS));
    }

    @Test
    public void restoreStateModelUpdatesKnownChangedValues() {
        RestoreStateModel model = new RestoreStateModel(1, 10, false);
        // The name unknown matches no field and must be dropped, while the two known names take
        // the new values 11 and true.
        model.updateData(Arrays.asList(
                new EventParam("projectId", new LongParam(11)),
                new EventParam("alreadySendRestoreEvent", new BooleanParam(true)),
                new EventParam("unknown", new LongParam(3))));
        assertEquals(Arrays.asList(
                new EventParam("projectId", new LongParam(11)),
                new EventParam("alreadySendRestoreEvent", new BooleanParam(true))), model.toList());
        model.setIdKey(9);
        assertEquals(9, model.getIdKey());
        // Three column types, one more than the two fields that toList returns.
        assertEquals(3, model.getModelColumnsTypes().size());
    }
}
