/*
 * Holds custom-event records grouped by event name, each name mapping to a list of record maps.
 * The constructor makes one record, with the time, the current session id and a copy of any
 * parameters, under its own name; addEntry appends another CustomEvent's lists, so one instance
 * can come to hold many names. addRecordParameter stamps every record held, size counts records
 * over all names, and toJSON writes one entry per name with its URL-encoded name and records.
 */
package com.eltenix.core.data.metrics.aggregated.events;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.AggregatedMetric;
import com.eltenix.core.logic.SDKClient;
import com.eltenix.core.utils.DeviceUtils;
import com.eltenix.core.utils.encoding.UrlEncoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's own named events, grouped by name like RealPaymentMetric; each record holds its time,
 * session and parameters.
 */
public final class CustomEvent extends AggregatedMetric {
    private static final long serialVersionUID = 1;
    private final String eventName;
    private final HashMap<String, CopyOnWriteArrayList<HashMap<String, Object>>> events =
            new HashMap<String, CopyOnWriteArrayList<HashMap<String, Object>>>();

    public CustomEvent(String eventName, Map<String, String> parameters) {
        super("Custom Event", "ce");
        this.eventName = eventName;
        HashMap<String, Object> record = new HashMap<String, Object>();
        record.put("timestamp", DeviceUtils.getCurrentUnixTimeInMillis());
        record.put("sessionId", SDKClient.getInstance().getUsersStorages().getDataStorage().getSessionId());
        // Empty parameters leave out the parameters key rather than writing an empty object.
        if (!parameters.isEmpty()) {
            record.put("parameters", new HashMap<String, String>(parameters));
        }
        events.put(eventName, new CopyOnWriteArrayList<HashMap<String, Object>>());
        events.get(eventName).add(record);
    }

    public String getEventName() {
        return eventName;
    }

    @Override
    public boolean addEntry(Metric metric) {
        // Any metric that isn't a CustomEvent throws ClassCastException here.
        for (Map.Entry<String, CopyOnWriteArrayList<HashMap<String, Object>>> entry : ((CustomEvent) metric).events.entrySet()) {
            if (events.get(entry.getKey()) == null) {
                events.put(entry.getKey(), new CopyOnWriteArrayList<HashMap<String, Object>>());
            }
            // Records are shared by reference, not copied, so addRecordParameter on either
            // instance changes the same maps.
            events.get(entry.getKey()).addAll(entry.getValue());
        }
        return true;
    }

    @Override
    public void addRecordParameter(String key, Object value) {
        for (List<HashMap<String, Object>> records : events.values()) {
            for (HashMap<String, Object> record : records) {
                record.put(key, value);
            }
        }
    }

    @Override
    public int size() {
        // Example: name a with two records and name b with one gives 3.
        int count = 0;
        for (List<HashMap<String, Object>> records : events.values()) {
            count += records.size();
        }
        return count;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();
        try {
            JSONArray entriesArray = new JSONArray();
            for (Map.Entry<String, CopyOnWriteArrayList<HashMap<String, Object>>> entry : events.entrySet()) {
                JSONObject nameObject = new JSONObject();
                // Encoded for URLs, so a name such as level up becomes level+up.
                nameObject.put("name", UrlEncoder.encode(entry.getKey(), "UTF-8"));
                JSONArray recordsArray = new JSONArray();
                for (HashMap<String, Object> record : entry.getValue()) {
                    JSONObject recordObject = new JSONObject();
                    // JSONObject.wrap turns the nested parameters map into a JSON object.
                    putDataProperties(recordObject, record);
                    recordsArray.put(recordObject);
                }
                nameObject.put("entries", recordsArray);
                entriesArray.put(nameObject);
            }
            result.put("entries", entriesArray);
        } catch (JSONException e) {
            // On failure the result built so far is returned, possibly without entries.
            e.printStackTrace();
        }
        return result;
    }
}
