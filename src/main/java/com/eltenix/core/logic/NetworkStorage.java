package com.eltenix.core.logic;

import com.eltenix.core.data.metrics.Metric;

/**
 * The tracking switch: metrics are accepted for sending only while tracking is on.
 */
public class NetworkStorage {
    private boolean trackingEnabled;

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public boolean acceptsMetric(Metric metric) {
        return trackingEnabled;
    }
}
