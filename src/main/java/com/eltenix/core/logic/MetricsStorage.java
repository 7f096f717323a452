/*
 * Collects metrics per user level in a map keyed by the level number as a string, each level held
 * by a UserMetrics that pairs a LevelData with simple and aggregated metrics. addMetric routes
 * each metric to its level after checking that the network storage accepts it, and eventCount
 * tracks added metrics plus levels marked new. The counter methods adjust totals on the entry for
 * level + 1, which setLevel always creates beside the current level. toJSON turns every level
 * holding metrics into an object with level data and events grouped by metric code. Other storages
 * can be merged in by copying higher levels or by moving their "pl" people data.
 */
package com.eltenix.core.logic;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.AggregatedMetric;
import com.eltenix.core.data.metrics.aggregated.people.PeopleData;
import com.eltenix.core.data.metrics.aggregated.events.CustomEvent;
import com.eltenix.core.utils.encoding.UrlEncoder;
import com.eltenix.core.utils.log.CoreLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MetricsStorage implements Serializable {
    private static final long serialVersionUID = 5L;
    public static final String NAME = "MetricsStorage";
    private String prevUserId;
    private String userId;
    /**
     * Keys are String.valueOf(level), for example "3" for level 3.
     */
    private HashMap<String, UserMetrics> userMetrics;
    /**
     * Counts metrics added and levels marked new, rather than the entries in userMetrics.
     */
    private int eventCount;

    public MetricsStorage() {
        this.userMetrics = new HashMap();
        this.eventCount = 0;
        // Creates entries "1" and "2", so every storage starts with at least these two levels.
        this.setLevel(1, null, false);
    }

    public MetricsStorage(int level) {
        this();
        // Runs after the no-argument constructor, so levels 1 and 2 remain besides level and level
        // + 1.
        this.setLevel(level, null, false);
    }

    private void putLevelData(JSONObject levelObject, LevelData levelData) throws JSONException {
        // Level data is written only when its timestamp is nonzero, which normally means the level
        // was marked new; otherwise the object gets no level fields.
        if (levelData.getTimestamp() != 0L) {
            levelObject.put("timestamp", levelData.getTimestamp());
            if (levelData.getSessionId() != 0L) {
                levelObject.put("sessionId", levelData.getSessionId());
            }

            JSONObject valuesObject;
            if (levelData.getBalance().size() > 0) {
                valuesObject = new JSONObject();
                for (Map.Entry<String, Integer> entry : levelData.getBalance().entrySet()) {
                    // Names are URL-encoded as UTF-8 before being used as JSON keys, the same as
                    // for earned, spent and bought below.
                    valuesObject.put(UrlEncoder.encode(entry.getKey(), "UTF-8"), entry.getValue());
                }

                levelObject.put("balance", valuesObject);
            }

            if (levelData.getEarned().size() > 0) {
                valuesObject = new JSONObject();
                for (Map.Entry<String, Integer> entry : levelData.getEarned().entrySet()) {
                    valuesObject.put(UrlEncoder.encode(entry.getKey(), "UTF-8"), entry.getValue());
                }

                levelObject.put("earned", valuesObject);
            }

            if (levelData.getSpent().size() > 0) {
                valuesObject = new JSONObject();
                for (Map.Entry<String, Integer> entry : levelData.getSpent().entrySet()) {
                    valuesObject.put(UrlEncoder.encode(entry.getKey(), "UTF-8"), entry.getValue());
                }

                levelObject.put("spent", valuesObject);
            }

            if (levelData.getBought().size() > 0) {
                valuesObject = new JSONObject();
                for (Map.Entry<String, Integer> entry : levelData.getBought().entrySet()) {
                    valuesObject.put(UrlEncoder.encode(entry.getKey(), "UTF-8"), entry.getValue());
                }

                levelObject.put("bought", valuesObject);
            }
        }

    }

    /**
     * Delegates to each level's reset; the level entries themselves stay in the map.
     */
    public synchronized void resetAll() {
        for (UserMetrics metrics : this.userMetrics.values()) {
            metrics.reset();
        }

    }

    /**
     * Adds value to the bought total of level + 1; an entry for that key must exist, or get
     * returns null and the call throws.
     */
    public void incrementCounter(int level, int value, String name) {
        String key = String.valueOf(level + 1);
        this.userMetrics.get(key).addBought(name, value);
    }

    /**
     * Copies each of the other storage's levels with a number above level, replacing any entry
     * here under the same key, so for level 2 only levels 3 and up are taken.
     */
    public void copyLevelsAbove(int level, MetricsStorage storage) {
        for (Map.Entry<String, UserMetrics> entry : storage.userMetrics.entrySet()) {
            if (entry.getValue().getLevelData().getLevel() > level) {
                UserMetrics copy = entry.getValue().copy();
                this.userMetrics.put(entry.getKey(), copy);
            }
        }

    }

    public synchronized boolean addMetric(int level, Metric metric) {
        return this.addMetric(level, metric, null);
    }

    public synchronized boolean addMetric(int level, Metric metric, ArrayList<String> inProgress) {
        if (metric != null && this.userMetrics != null) {
            // Names are encoded and attached even when the metric is rejected below; aggregated
            // metrics get them on every record, others as a plain parameter.
            if (inProgress != null && inProgress.size() > 0) {
                ArrayList encoded = new ArrayList();
                for (String name : inProgress) {
                    encoded.add(UrlEncoder.encode(name, "UTF-8"));
                }

                if (metric instanceof AggregatedMetric)
                    ((AggregatedMetric)metric).addRecordParameter("inProgress", encoded);
                else
                    metric.addParameter("inProgress", encoded);
            }

            // A metric is stored only when the network storage exists and accepts it; otherwise
            // false is returned and nothing is counted.
            NetworkStorage networkStorage = SDKClient.getInstance().getNetworkStorage();
            if (networkStorage != null && networkStorage.acceptsMetric(metric)) {
                String key = String.valueOf(level);
                // Creates the level lazily with no balance and not flagged new.
                if (this.userMetrics.get(key) == null) {
                    this.userMetrics.put(key, new UserMetrics(level, false, null));
                }

                boolean added = this.userMetrics.get(key).addMetric(metric);
                boolean isCustomEvent = metric instanceof CustomEvent;
                if (added) {
                    CoreLog.i("ElteNix", "Event Add: " + metric.getMetricName() + (isCustomEvent ? " '" + ((CustomEvent)metric).getEventName() + "'" : ""));
                } else {
                    CoreLog.i("ElteNix", "Failed add " + metric.getMetricName() + " event");
                }

                // Only successful adds raise eventCount, so size() excludes rejected metrics.
                if (added) {
                    ++this.eventCount;
                }

                return added;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public synchronized boolean hasMetric(String metricCode) {
        for (Map.Entry<String, UserMetrics> entry : this.userMetrics.entrySet()) {
            if (entry.getValue().hasMetric(metricCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Moves the other storage's "pl" data into this one level by level: it is removed from the
     * source and either added here or merged into an existing "pl" metric.
     */
    public void absorbPeopleData(MetricsStorage storage) {
        if (storage.hasMetric("pl")) {
            for (Map.Entry<String, UserMetrics> entry : storage.userMetrics.entrySet()) {
                String key = entry.getKey();
                UserMetrics source = entry.getValue();
                PeopleData peopleData = (PeopleData)source.getAggregatedMetrics().get("pl");
                if (peopleData != null) {
                    source.getAggregatedMetrics().remove("pl");
                    UserMetrics target = this.userMetrics.get(key);
                    if (target == null) {
                        // A missing target level is created with the source level's number, not
                        // flagged new.
                        target = new UserMetrics(source.getLevelData().getLevel(), false, null);
                        this.userMetrics.put(key, target);
                    }

                    if (!target.getAggregatedMetrics().containsKey("pl")) {
                        target.addMetric(peopleData);
                    } else {
                        ((PeopleData)target.getAggregatedMetrics().get("pl")).merge(peopleData);
                    }
                }
            }

        }
    }

    /**
     * Adds value to the earned total of level + 1 and needs that entry to exist.
     */
    public void subtractCounter(int level, int value, String name) {
        String key = String.valueOf(level + 1);
        this.userMetrics.get(key).addEarned(name, value);
    }

    /**
     * Adds value to the spent total of level + 1 and needs that entry to exist.
     */
    public void setCounter(int level, int value, String name) {
        String key = String.valueOf(level + 1);
        this.userMetrics.get(key).addSpent(name, value);
    }

    public String getPrevUserId() {
        return this.prevUserId;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Makes sure both level and level + 1 exist, so the counter methods always find the entry they
     * write to after this call.
     */
    public void setLevel(int level, HashMap<String, Integer> balance, boolean isNew) {
        String key = String.valueOf(level);
        String nextKey = String.valueOf(level + 1);
        if (!this.userMetrics.containsKey(key)) {
            this.userMetrics.put(key, new UserMetrics(level, isNew, balance));
        } else {
            // For an existing level, setNew cannot clear a flag already set, and a null balance
            // keeps the old one.
            this.userMetrics.get(key).getLevelData().setNew(isNew);
            this.userMetrics.get(key).getLevelData().setBalance(balance);
        }

        if (!this.userMetrics.containsKey(nextKey)) {
            this.userMetrics.put(nextKey, new UserMetrics(level + 1, false, null));
        }

        // Marking a level new counts as one event, even if that level was already new.
        if (isNew) {
            ++this.eventCount;
        }

    }

    public void setPrevUserId(String prevUserId) {
        this.prevUserId = prevUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized int size() {
        return this.eventCount;
    }

    /**
     * Produces {"<level>": {"timestamp", "sessionId", "balance", ..., "events": {"<code>":
     * [...]}}}, leaving out levels that have no metrics.
     */
    public synchronized JSONObject toJSON() {
        JSONObject result = new JSONObject();

        try {
            for (Map.Entry<String, UserMetrics> entry : this.userMetrics.entrySet()) {
                LevelData levelData = entry.getValue().getLevelData();
                ArrayList simpleMetrics = entry.getValue().getSimpleMetrics();
                HashMap aggregatedMetrics = entry.getValue().getAggregatedMetrics();
                // A level with no metrics is skipped even if it has level data.
                if (entry.getValue().getMetricsCount() == 0) {
                    continue;
                }

                JSONObject levelObject = new JSONObject();
                this.putLevelData(levelObject, levelData);
                JSONObject eventsObject = new JSONObject();
                if (simpleMetrics.size() > 0) {
                    for (Object item : simpleMetrics) {
                        Metric metric = (Metric)item;
                        String metricCode = metric.getMetricCode();
                        // Simple metrics with the same code go into one array, for example two
                        // "ce" events become a two-element array under "ce".
                        if (!eventsObject.has(metricCode)) {
                            eventsObject.put(metricCode, new JSONArray());
                        }

                        eventsObject.getJSONArray(metricCode).put(metric.toJSON());
                    }
                }

                if (aggregatedMetrics.size() > 0) {
                    for (Object item : aggregatedMetrics.entrySet()) {
                        Map.Entry aggregatedEntry = (Map.Entry)item;
                        AggregatedMetric aggregatedMetric = (AggregatedMetric)aggregatedEntry.getValue();
                        String metricCode = aggregatedMetric.getMetricCode();
                        // An aggregated metric contributes its "entries" array only if no simple
                        // metric used the same code; otherwise it is left out.
                        if (!eventsObject.has(metricCode)) {
                            eventsObject.put(metricCode, aggregatedMetric.toJSON().get("entries"));
                        }
                    }
                }

                if (eventsObject.length() > 0) {
                    levelObject.put("events", eventsObject);
                }

                // A level with neither level data nor events is not written.
                if (levelObject.length() > 0) {
                    result.put(String.valueOf(entry.getKey()), levelObject);
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop and is logged, and the levels written so far are
            // returned.
            CoreLog.e("MetricsStorage", "", e);
        }

        return result;
    }

    @Override
    public String toString() {
        return "MetricsStorage{userMetrics=" + this.userMetrics + '}';
    }
}
