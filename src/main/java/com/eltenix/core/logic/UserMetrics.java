/*
 * Pairs one level's LevelData with the metrics recorded there. addMetric routes AggregatedMetrics
 * into a map keyed by metric code, merging later ones into the first held, and appends every other
 * metric to an ordered list; hasMetric and getMetricsCount look across both. copy starts a fresh
 * entry from copied level data, and reset empties the collections but keeps the same LevelData
 * object.
 */
package com.eltenix.core.logic;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.AggregatedMetric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One level's entry in MetricsStorage: its LevelData and the metrics recorded on it. Aggregated
 * metrics are kept one per code, later ones merged in; the others are kept in order.
 */
public class UserMetrics implements Serializable {
    private static final long serialVersionUID = 5;
    private LevelData levelData;
    private final HashMap<String, AggregatedMetric> aggregatedMetrics = new HashMap<String, AggregatedMetric>();
    private final ArrayList<Metric> simpleMetrics = new ArrayList<Metric>();

    public UserMetrics(int level, boolean isNew, HashMap<String, Integer> balance) {
        levelData = new LevelData(level, isNew);
        levelData.setBalance(balance);
    }

    private UserMetrics(LevelData levelData) {
        this.levelData = levelData;
    }

    public LevelData getLevelData() {
        return levelData;
    }

    public boolean addMetric(Metric metric) {
        if (!(metric instanceof AggregatedMetric)) {
            // ArrayList.add returns true, so addMetric returns true on every path.
            return simpleMetrics.add(metric);
        }
        AggregatedMetric held = aggregatedMetrics.get(metric.getMetricCode());
        if (held == null) {
            // The first metric of a code is stored itself, uncopied, and later ones are merged
            // into that object.
            aggregatedMetrics.put(metric.getMetricCode(), (AggregatedMetric) metric);
        } else {
            // The result of addEntry is ignored.
            held.addEntry(metric);
        }
        return true;
    }

    public boolean hasMetric(String metricCode) {
        if (aggregatedMetrics.containsKey(metricCode)) {
            return true;
        }
        // Simple metrics are scanned linearly, in insertion order.
        for (Metric metric : simpleMetrics) {
            if (metric.getMetricCode().equals(metricCode)) {
                return true;
            }
        }
        return false;
    }

    public HashMap<String, AggregatedMetric> getAggregatedMetrics() {
        return aggregatedMetrics;
    }

    public ArrayList<Metric> getSimpleMetrics() {
        return simpleMetrics;
    }

    public int getMetricsCount() {
        // Counts records inside aggregates: two simple metrics plus a CustomEvent holding three
        // records gives 5.
        int count = simpleMetrics.size();
        for (AggregatedMetric metric : aggregatedMetrics.values()) {
            count += metric.size();
        }
        return count;
    }

    /**
     * A new entry with a copy of the level data and no metrics.
     */
    public UserMetrics copy() {
        // The private constructor skips setBalance, so the balance comes only from levelData.copy.
        return new UserMetrics(levelData.copy());
    }

    /**
     * Drops the metrics and the level's totals.
     */
    public void reset() {
        aggregatedMetrics.clear();
        simpleMetrics.clear();
        levelData.clearMaps();
    }

    public void addBought(String name, int value) {
        levelData.addBought(name, value);
    }

    public void addEarned(String name, int value) {
        levelData.addEarned(name, value);
    }

    public void addSpent(String name, int value) {
        levelData.addSpent(name, value);
    }

    @Override
    public String toString() {
        return "UserMetrics{levelData=" + levelData + ", simpleMetrics=" + simpleMetrics
                + ", aggregatedMetrics=" + aggregatedMetrics + '}';
    }
}
