package com.eltenix.core.data.metrics;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * One analytics record: a readable name for the log, the code it is sent under, and its
 * parameters.
 */
public class Metric implements Serializable {
    private static final long serialVersionUID = 1;
    private final String metricName;
    private final String metricCode;
    private final HashMap<String, Object> parameters = new HashMap<String, Object>();

    public Metric(String name, String code) {
        this.metricName = name;
        this.metricCode = code;
    }

    public void addParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public String getMetricName() {
        return metricName;
    }

    public String getMetricCode() {
        return metricCode;
    }

    /**
     * The parameters as JSON; lists and maps become JSON arrays and objects.
     */
    public JSONObject toJSON() {
        return new JSONObject(parameters);
    }

    @Override
    public String toString() {
        return metricCode + toJSON();
    }
}
