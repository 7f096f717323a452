/*
 * Exercises MetricsStorage, which keeps per-level data and metrics and writes them as one JSON
 * object keyed by level number, and LevelData, the per-level counters. setUp turns tracking on and
 * fixes the session id at 42 on the shared SDK client, since addMetric refuses metrics while
 * tracking is off and levels record the session id. Each case reads its results back through
 * toJSON, size and hasMetric.
 */
package com.eltenix.core.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.people.PeopleData;
import com.eltenix.core.data.metrics.aggregated.realpayment.RealPaymentMetric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetricsStorageTest {
    private MetricsStorage storage;

    @Before
    public void setUp() {
        SDKClient.getInstance().getNetworkStorage().setTrackingEnabled(true);
        SDKClient.getInstance().getUsersStorages().getDataStorage().setSessionId(42);
        // A fresh storage per case, so levels from one case never leak into another.
        storage = new MetricsStorage();
    }

    private static HashMap<String, Integer> gold(int amount) {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("gold", amount);
        return map;
    }

    @Test
    public void newLevelsCarryLevelDataAndTheNextLevelsCounters() throws Exception {
        // Level 3 starts with a balance of gold 9.
        storage.setLevel(3, gold(9), true);
        // Counters changed under level 2 show up in level 3's entry below: bought 5, earned 5 and
        // spent 6.
        storage.incrementCounter(2, 4, "gold");
        storage.subtractCounter(2, 5, "gold");
        storage.setCounter(2, 6, "gold");
        storage.incrementCounter(2, 1, "gold");
        storage.addMetric(3, new Metric("Test", "t"));
        // Level 4 is set with false, and its entry below carries no timestamp.
        storage.setLevel(4, null, false);
        storage.addMetric(4, new Metric("Test", "t"));

        JSONObject level = storage.toJSON().getJSONObject("3");
        assertEquals(42, level.getLong("sessionId"));
        assertEquals(9, level.getJSONObject("balance").getInt("gold"));
        assertEquals(5, level.getJSONObject("bought").getInt("gold"));
        assertEquals(5, level.getJSONObject("earned").getInt("gold"));
        assertEquals(6, level.getJSONObject("spent").getInt("gold"));
        assertFalse(storage.toJSON().getJSONObject("4").has("timestamp"));
        // Level 1 was never touched, so it has no entry.
        assertFalse(storage.toJSON().has("1"));
        assertEquals(3, storage.size());
    }

    @Test
    public void addMetricAttachesInProgressAndHonoursTracking() throws Exception {
        ArrayList<String> inProgress = new ArrayList<String>(Arrays.asList("dark cave"));
        // In-progress names end up on the plain metric's record and on the payment's entry,
        // form-encoded as dark+cave.
        assertTrue(storage.addMetric(1, new Metric("Test", "t"), inProgress));
        assertTrue(storage.addMetric(1, new RealPaymentMetric("gems", "o1", 1f, "USD"), inProgress));
        assertTrue(storage.addMetric(5, new Metric("Test", "t")));
        // With tracking off, addMetric returns false and keeps nothing, so hasMetric("r") stays
        // false.
        SDKClient.getInstance().getNetworkStorage().setTrackingEnabled(false);
        assertFalse(storage.addMetric(1, new Metric("Refused", "r")));

        JSONObject events = storage.toJSON().getJSONObject("1").getJSONObject("events");
        assertEquals("dark+cave", events.getJSONArray("t").getJSONObject(0).getJSONArray("inProgress").getString(0));
        JSONObject payment = events.getJSONArray("rp").getJSONObject(0).getJSONArray("entries").getJSONObject(0);
        assertEquals("dark+cave", payment.getJSONArray("inProgress").getString(0));
        // The payment also records the session id set in setUp.
        assertEquals(42, payment.getLong("sessionId"));
        assertTrue(storage.hasMetric("t") && storage.hasMetric("rp"));
        assertFalse(storage.hasMetric("r"));
        assertTrue(storage.toJSON().has("5"));
        assertEquals(3, storage.size());
    }

    @Test
    public void toJSONKeepsEveryLevelWhileAnotherThreadAdds() throws Exception {
        // Two latches order the threads: writing opens once toJSON reaches the slow metric, and
        // added opens once the other thread has stored level 5.
        final CountDownLatch writing = new CountDownLatch(1);
        final CountDownLatch added = new CountDownLatch(1);
        storage.addMetric(1, new Metric("Slow", "s") {
            @Override
            public JSONObject toJSON() {
                writing.countDown();
                try {
                    // The wait is bounded: if addMetric blocks until toJSON ends, an open-ended
                    // wait would deadlock, whereas after 500 ms toJSON goes on anyway.
                    added.await(500, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return super.toJSON();
            }
        });
        storage.addMetric(3, new Metric("Test", "t"));
        Thread adder = new Thread(() -> {
            try {
                writing.await();
            } catch (InterruptedException e) {
                return;
            }
            storage.addMetric(5, new Metric("Test", "t"));
            added.countDown();
        });
        adder.start();

        // Serializing runs on this thread while level 5 is added; levels 1 and 3 must survive,
        // whether or not level 5 shows up.
        JSONObject json = storage.toJSON();
        // Joining ensures the adder has finished before the checks.
        adder.join();
        assertTrue(json.has("1") && json.has("3"));
    }

    @Test
    public void absorbPeopleDataMovesAndMerges() throws Exception {
        PeopleData mine = new PeopleData();
        mine.addRecordParameter("age", 30);
        storage.addMetric(1, mine);
        MetricsStorage other = new MetricsStorage();
        PeopleData theirs = new PeopleData();
        theirs.addRecordParameter("name", "Ann");
        other.addMetric(1, theirs);
        other.addMetric(7, new PeopleData());

        // All people data leaves other; at level 1 the two records merge into one object that
        // holds both age and name.
        storage.absorbPeopleData(other);
        assertFalse(other.hasMetric("pl"));
        JSONObject people = storage.toJSON().getJSONObject("1").getJSONObject("events").getJSONObject("pl");
        assertEquals(30, people.getInt("age"));
        assertEquals("Ann", people.getString("name"));
        assertTrue(storage.hasMetric("pl"));
    }

    @Test
    public void copyLevelsAboveAndResetAll() throws Exception {
        MetricsStorage other = new MetricsStorage();
        other.setLevel(4, gold(2), true);
        other.addMetric(4, new Metric("Test", "t"));
        // Only levels above 3 are copied, here level 4.
        storage.copyLevelsAbove(3, other);
        storage.addMetric(4, new Metric("Mine", "m"));
        storage.addMetric(1, new Metric("Mine", "m"));

        JSONObject level = storage.toJSON().getJSONObject("4");
        // The copied level 4 keeps no timestamp and none of other's events.
        assertFalse(level.has("timestamp"));
        assertFalse(level.getJSONObject("events").has("t"));
        // resetAll empties everything, so toJSON writes no levels at all.
        storage.resetAll();
        assertEquals(0, storage.toJSON().length());
    }

    @Test
    public void levelDataAccumulatesAndStampsOnce() {
        LevelData data = new LevelData(2, false);
        data.addBought("gold", 5);
        // Amounts add up per currency: 5 + 3 = 8.
        data.addBought("gold", 3);
        assertEquals(8, (int) data.getBought().get("gold"));
        assertEquals(0, data.getTimestamp());
        // Marking the level new stamps a timestamp, and the session id comes out as 42 from setUp.
        data.setNew(true);
        long stamped = data.getTimestamp();
        assertTrue(stamped > 0);
        assertEquals(42, data.getSessionId());
        data.setTimestamp(1);
        data.setNew(false);
        // A second setNew(true) keeps the earlier timestamp 1 rather than stamping again.
        data.setNew(true);
        assertTrue(data.isNew());
        assertEquals(1, data.getTimestamp());

        data.setBalance(gold(7));
        // A null balance is ignored, which leaves gold 7.
        data.setBalance(null);
        // copy duplicates the maps, so bought changes on the copy leave the original at 8, and the
        // copy starts out not new, with timestamp 0.
        LevelData copy = data.copy();
        copy.addBought("gold", 1);
        assertEquals(7, (int) copy.getBalance().get("gold"));
        assertEquals(8, (int) data.getBought().get("gold"));
        assertFalse(copy.isNew());
        assertEquals(0, copy.getTimestamp());
        assertNotSame(data.getBalance(), copy.getBalance());
    }
}
