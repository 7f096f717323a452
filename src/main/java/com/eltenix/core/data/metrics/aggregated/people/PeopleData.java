/*
 * Keeps the user's properties as one flat map sent under code pl; addEntry merges another
 * PeopleData's map into this one, size counts distinct property names, and toJSON nests the map
 * under entries.
 */
package com.eltenix.core.data.metrics.aggregated.people;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.AggregatedMetric;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's properties; a later value for a name replaces the earlier one.
 */
public final class PeopleData extends AggregatedMetric {
    private static final long serialVersionUID = 1;
    private final HashMap<String, Object> properties = new HashMap<String, Object>();

    public PeopleData() {
        super("People", "pl");
    }

    public void merge(PeopleData peopleData) {
        properties.putAll(peopleData.properties);
    }

    @Override
    public boolean addEntry(Metric metric) {
        // A metric of any other class throws ClassCastException here.
        merge((PeopleData) metric);
        return true;
    }

    @Override
    public void addRecordParameter(String key, Object value) {
        // With a single flat map, a record parameter becomes one more property, replacing any of
        // the same name.
        properties.put(key, value);
    }

    @Override
    public int size() {
        return properties.size();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject result = new JSONObject();
        try {
            JSONObject entries = new JSONObject();
            putDataProperties(entries, properties);
            result.put("entries", entries);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
