package com.eltenix.core.data.metrics.aggregated;

import com.eltenix.core.data.metrics.Metric;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A metric that collects many records; a level keeps one per code and merges later ones into it.
 */
public abstract class AggregatedMetric extends Metric {
    private static final long serialVersionUID = 1;

    public AggregatedMetric(String name, String code) {
        super(name, code);
    }

    public abstract boolean addEntry(Metric metric);

    /**
     * Sets the parameter on every record held.
     */
    public abstract void addRecordParameter(String key, Object value);

    public abstract int size();

    /**
     * The records under the key "entries".
     */
    @Override
    public abstract JSONObject toJSON();

    protected void putDataProperties(JSONObject object, Map<String, Object> properties) throws JSONException {
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            object.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
        }
    }
}
